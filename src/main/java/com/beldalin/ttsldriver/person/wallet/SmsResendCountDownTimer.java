/*
 * Countdown for the resend-SMS button: every tick disables the button and shows the seconds left,
 * and when time runs out the button is re-enabled with retry text.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.os.CountDownTimer;
import android.widget.Button;

import com.beldalin.ttsldriver.R;

class SmsResendCountDownTimer extends CountDownTimer {

    private final HdbPwdSetActivity activity;

    private Button button;

// 参数依次为总时长,和计时的时间间隔

    public SmsResendCountDownTimer(HdbPwdSetActivity activity, long millisInFuture, long countDownInterval, Button button) {

        super(millisInFuture, countDownInterval);

        this.activity = activity;

        this.button = button;

    }



    @Override


    public void onFinish() {

        button.setText("重新获取");

        button.setEnabled(true);

    }



    @Override


    public void onTick(long millisUntilFinished) {

        button.setEnabled(false);

        // Integer division truncates, so 59,800 ms left shows 59 and 999 ms shows 0.
        button.setText(activity.getString(R.string.left_second, millisUntilFinished / 1000));

    }

}
