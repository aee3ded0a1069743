/*
 * Cancel handler for the certify prompt; it dismisses the shared AuthDialogs dialog.
 */
package com.beldalin.ttsldriver.dialog;

final class CertifyCancelCallback implements CancelCallback {
	@Override
	public void onCancleClick() {
		AuthDialogs.dialog.dismiss();
	}
}
