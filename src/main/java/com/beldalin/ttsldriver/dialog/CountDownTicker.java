/*
 * Runs the resend countdown for ModifyPhoneDialog's verification code. Each tick writes the
 * seconds left on the button and refreshes the dialog. When it finishes it restores the resend
 * label, clears isCountDown and refreshes again.
 */
package com.beldalin.ttsldriver.dialog;

import android.os.CountDownTimer;
import android.widget.Button;

import com.beldalin.ttsldriver.R;

/**
 * 验证码倒计时
 */
class CountDownTicker extends CountDownTimer {
    private Button button;
    final ModifyPhoneDialog dialog;

    CountDownTicker(ModifyPhoneDialog dialog, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        // Cleared before updateUI so the refresh already treats the countdown as over.
        dialog.isCountDown = false;
        dialog.updateUI();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,999 ms shows as 59 and the last tick can show
        // 0.
        button.setText(dialog.getString(R.string.left_second, millisUntilFinished / 1000));
        dialog.updateUI();
    }
}
