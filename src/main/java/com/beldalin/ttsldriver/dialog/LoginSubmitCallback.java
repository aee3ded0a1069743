/*
 * Submit handler for the login prompt, whose behaviour depends on mode. Every mode dismisses the
 * shared dialog and broadcasts the GUSTER_TAB action with toggleTab set to "toLogon". Mode 0 first
 * finishes the activity. Mode 2 also clears the account's per-phone preferences, blanks the saved
 * password, stops push, finishes all stacked activities and starts MainActivity.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.jpush.PushManager;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.util.ActivityStack;

final class LoginSubmitCallback implements SubmitCallback {
	final int mode;
	final Activity activity;

	LoginSubmitCallback(int mode, Activity activity) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onSubmitClick() {
		AuthDialogs.dialog.dismiss();
		if (mode == 0) {
			activity.finish();
		}
		activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.GUSTER_TAB")
				.putExtra("toggleTab",
						"toLogon"));

		if (mode == 2) {
			AppPreferences appPreferences = new AppPreferences(activity);
			AppPreferences clearPreferences = new AppPreferences(activity,
					appPreferences.getPhoneNum());
			clearPreferences.clearUserPrefs();
			appPreferences.setPwd("");
			PushManager.stopPush(activity);
			ActivityStack.getInstance().finishAll();

			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
		}
	}
}
