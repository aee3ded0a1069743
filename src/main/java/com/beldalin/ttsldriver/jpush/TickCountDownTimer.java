/*
 * CountDownTimer that forwards ticks and completion to a TickListener.
 */
package com.beldalin.ttsldriver.jpush;

import android.os.CountDownTimer;

public class TickCountDownTimer extends CountDownTimer {
    private TickListener listener;

    public TickCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(TickListener listener){
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick((int)millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }
}
