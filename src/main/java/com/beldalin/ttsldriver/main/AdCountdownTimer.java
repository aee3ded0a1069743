/*
 * Counts down the startup ad, shows the whole seconds left in the activity's time text, and routes
 * onward through StartupRouter when the time runs out.
 */
package com.beldalin.ttsldriver.main;

import android.os.CountDownTimer;

import com.beldalin.ttsldriver.logon.StartupRouter;

/**
 * 启动广告倒计时任务定义
 */
class AdCountdownTimer extends CountDownTimer {

    final AdActivity activity;

    public AdCountdownTimer(AdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows "2" and the last second before
        // finishing shows "0".
        activity.timeText.setText("" + millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        // 倒计时结束后跳转
        StartupRouter.routeFromStart(activity);
    }
}
