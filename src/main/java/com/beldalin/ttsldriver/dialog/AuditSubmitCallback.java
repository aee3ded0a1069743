/*
 * Submit handler for the audit prompt. It dismisses the shared AuthDialogs dialog, then opens
 * E6ActivityPersonDetail from the stored activity with a PerDetailType extra of "4".
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;

final class AuditSubmitCallback implements SubmitCallback {
	final Activity activity;

	AuditSubmitCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmitClick() {
		AuthDialogs.dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("PerDetailType", "4");
		intent.setClass(activity, E6ActivityPersonDetail.class);
		activity.startActivity(intent);
	}
}
