/*
 * Click handler for the cancel button of the install prompt that NaviHandler builds; a click
 * dismisses the given dialog and does nothing else.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.dialog.UpdateAlertDialog;

class DialogCancelListener implements View.OnClickListener {

	final NaviHandler parent;
	final UpdateAlertDialog dialog;

	DialogCancelListener(NaviHandler parent, UpdateAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
	
}
