/*
 * Cancel handler for the incomplete-vehicle-info prompt; it only dismisses the dialog it was built
 * with.
 */
package com.beldalin.ttsldriver.util;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

final class CarInfoPromptCancelListener implements CancelCallback {
	final MessageDialog dialog;
	CarInfoPromptCancelListener(MessageDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onCancleClick() {
		dialog.dismiss();
	}
}
