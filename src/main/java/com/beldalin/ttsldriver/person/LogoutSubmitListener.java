/*
 * On confirmation, closes the settings screen's dialog, logs the user out through AppHelper with
 * the Application, and finishes the settings screen.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

class LogoutSubmitListener implements SubmitCallback {

	final E6ActivitySetting settingActivity;

	LogoutSubmitListener(E6ActivitySetting c) {
		this.settingActivity = c;
	}

	@Override
	public void onSubmitClick() {
		settingActivity.builder.dismiss();
		AppHelper.logout(settingActivity.getApplication());// 退出登录
		settingActivity.finish();
	}

}
