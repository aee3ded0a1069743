package com.beldalin.ttsldriver.register;

import android.content.Intent;

/*
	验证成功，运行后续操作
*/
class VerifySuccessRunnable implements Runnable {
	final VerifyThread verifyThread;

	VerifySuccessRunnable(VerifyThread verifyThread) {
		this.verifyThread = verifyThread;
	}

	@Override
	public void run() {
		if (verifyThread.dialog.isShowing()) {
			verifyThread.dialog.dismiss();
		}

		//进入下一页面填写信息,需把手机号、密码和验证码传递过去
		Intent intent = new Intent(verifyThread.activity.activity,InputUserDataAcivity.class);

		intent.putExtra("isModify", false);

		intent.putExtra("phoneNumber",verifyThread.activity.phoneEdit.getText().toString().trim());

		intent.putExtra("password",verifyThread.activity.passwordEdit.getText().toString());

		intent.putExtra("verifyCode", verifyThread.activity.verifyCodeEdit.getText().toString());

		verifyThread.activity.startActivity(intent);
	}
}
