package com.beldalin.ttsldriver.register;

import android.app.Dialog;

import com.beldalin.ttsldriver.util.AppHelper;

/*
	验证码校验线程
*/
class VerifyThread extends Thread {
	final RegisterActivity activity;
	final String phone;
	final String code;
	final Dialog dialog;

	VerifyThread(RegisterActivity activity, String phone, String code, Dialog dialog) {
		this.activity = activity;
		this.phone = phone;
		this.code = code;
		this.dialog = dialog;
	}

	@Override
	public void run() {
//    				如果手机验证码通过
		if (AppHelper.verifyMobileCode(activity.activity, phone, code)) {
			activity.runOnUiThread(new VerifySuccessRunnable(this));
		} else {
			activity.runOnUiThread(new VerifyFailureRunnable(this));
		}
	}
}
