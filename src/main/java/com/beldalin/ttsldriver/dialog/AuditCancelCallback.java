/*
 * Cancel handler for the audit prompt; it dismisses the shared AuthDialogs dialog.
 */
package com.beldalin.ttsldriver.dialog;

final class AuditCancelCallback implements CancelCallback {
	@Override
	public void onCancleClick() {
		AuthDialogs.dialog.dismiss();
	}
}
