/*
 * Cancel handler for the call dialog; it only dismisses the dialog it was built with.
 */
package com.beldalin.ttsldriver.util;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

final class CallCancelListener implements CancelCallback {
	final MessageDialog dialog;
	CallCancelListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onCancleClick() {
		dialog.dismiss();
	}
}
