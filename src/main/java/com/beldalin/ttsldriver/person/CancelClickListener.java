/*
 * Dialog cancel callback that only dismisses the MessageDialog it was built with; the stored
 * MyBillDetailActivity is not used here.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class CancelClickListener implements CancelCallback {
    final MyBillDetailActivity activity;
	final MessageDialog dialog;
	
	CancelClickListener(MyBillDetailActivity activity,MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onCancleClick() {
		dialog.dismiss();
	}
}
