/*
 * Confirm handler for the incomplete-vehicle-info prompt: it dismisses the dialog and opens
 * InputUserDataAcivity so the missing data can be entered.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.register.InputUserDataAcivity;

final class CarInfoPromptSubmitListener implements SubmitCallback {
	final MessageDialog dialog;
	final Activity activity;
	CarInfoPromptSubmitListener(MessageDialog dialog,Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public void onSubmitClick() {
		dialog.dismiss();
		// Started from the given activity, which is not finished and stays underneath.
		Intent intent = new Intent(activity, InputUserDataAcivity.class);
		activity.startActivity(intent);
	}
}
