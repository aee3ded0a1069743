/*
 * Submit handler for the certify prompt. It dismisses the shared dialog, reloads the login
 * preferences, and opens the per-phone preferences keyed by the stored phone number. It then
 * routes on that account's audit status: "-2" opens InputUserDataAcivity, and any other value
 * opens E6ActivityPersonDetail with PerDetailType "4".
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;
import com.beldalin.ttsldriver.register.InputUserDataAcivity;

final class CertifySubmitCallback implements SubmitCallback {
	final Activity activity;

	CertifySubmitCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmitClick() {
		AuthDialogs.dialog.dismiss();
		AuthDialogs.loginSession = new AppPreferences(activity);
		AuthDialogs.currentSession = new AppPreferences(activity,
				AuthDialogs.loginSession.getPhoneNum());
		// Because equals is called on the literal, a null audit status takes the else branch
		// instead of throwing.
		if ("-2".equals(AuthDialogs.currentSession.getLogonBean()
				.getAuditStatus())) {
			activity.startActivity(new Intent(activity,
					InputUserDataAcivity.class));
		} else {
			Intent intent = new Intent();
			intent.putExtra("PerDetailType", "4");
			intent.setClass(activity, E6ActivityPersonDetail.class);
			activity.startActivity(intent);
		}
	}
}
