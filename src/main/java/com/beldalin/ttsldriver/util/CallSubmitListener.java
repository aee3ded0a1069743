/*
 * Confirm handler for the call dialog: it closes the dialog, then starts a call to the stored
 * number from the given activity.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

final class CallSubmitListener implements SubmitCallback {
	final MessageDialog dialog;
	final String phoneNumber;
	final Activity activity;
	CallSubmitListener(MessageDialog dialog,String phoneNumber,Activity activity) {
		this.dialog = dialog;
		this.phoneNumber = phoneNumber;
		this.activity = activity;
	}
	@Override
	public void onSubmitClick() {
		dialog.dismiss();
		Intent intent = new Intent();
		// ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
		// CALL_PHONE permission.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		activity.startActivity(intent);
	}
}
