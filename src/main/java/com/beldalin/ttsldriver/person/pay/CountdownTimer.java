/*
 * Drives the payment countdown on CurrentBillActivity by passing the remaining milliseconds to
 * formatTime on each tick.
 */
package com.beldalin.ttsldriver.person.pay;

import android.os.CountDownTimer;

/**
 * 保证金支付倒计时：到时后订单失效，不能再支付
 */
class CountdownTimer extends CountDownTimer {
    final CurrentBillActivity activity;

    CountdownTimer(CurrentBillActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.formatTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // Zero is formatted explicitly because CountDownTimer does not tick at zero; the pay
        // button is then disabled.
        activity.formatTime(0);
        activity.btn_pay.setEnabled(false);
    }
}
