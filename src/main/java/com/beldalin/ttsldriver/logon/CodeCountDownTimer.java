/*
 * Runs the countdown on the verification-code button of the find-password screen. Each tick writes
 * the remaining seconds into the button and refreshes the screen. On finish it restores the retry
 * label, clears isCountDown and refreshes again, so updateUI can enable the button once more.
 */
package com.beldalin.ttsldriver.logon;

import android.os.CountDownTimer;
import android.widget.Button;

import com.beldalin.ttsldriver.R;

class CodeCountDownTimer extends CountDownTimer {

    private Button button;
    final FindPwdActivity activity;

    public CodeCountDownTimer(FindPwdActivity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        activity.isCountDown = false;
        activity.updateUI();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left shows as 59 seconds.
        button.setText(activity.getString(R.string.left_second, millisUntilFinished / 1000));
        activity.updateUI();
    }
}
