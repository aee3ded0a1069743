/*
 * Cancel handler for the login prompt; it dismisses the shared AuthDialogs dialog.
 */
package com.beldalin.ttsldriver.dialog;

final class LoginCancelCallback implements CancelCallback {
	@Override
	public void onCancleClick() {
		AuthDialogs.dialog.dismiss();
	}
}
