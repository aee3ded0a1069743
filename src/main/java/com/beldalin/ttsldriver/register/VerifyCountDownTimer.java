package com.beldalin.ttsldriver.register;

import android.os.CountDownTimer;
import android.widget.Button;

class VerifyCountDownTimer extends CountDownTimer {
	final RegisterActivity activity;
	private Button button;

	public VerifyCountDownTimer(RegisterActivity activity, long millisInFuture,
			long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onFinish() {
		button.setText("重新获取");
		activity.isCounting = false;
		activity.updateButtonStates();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setText(millisUntilFinished / 1000 + "秒");
		activity.updateButtonStates();
	}
}
