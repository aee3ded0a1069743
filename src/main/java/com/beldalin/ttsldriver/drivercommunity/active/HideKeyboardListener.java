/*
 * On click, hides the soft keyboard bound to the reply field's window and then dismisses the
 * activity's reply dialog.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;

class HideKeyboardListener implements View.OnClickListener {
	final DynamicActiveActivity activity;

	HideKeyboardListener(DynamicActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.imm.hideSoftInputFromWindow(activity.et_reply.getWindowToken(),
				0);
		activity.repDialog.dismiss();
	}
}
