/*
 * Enables nextBtn on HdbPwdSetActivity only while the watched field holds non-blank text, checked
 * after each edit.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 短信验证码输入框的变化：有验证码时才可以点下一步
 */
class PwdInputTextWatcher implements TextWatcher {
    final HdbPwdSetActivity activity;

    PwdInputTextWatcher(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, input made only of spaces counts as empty and keeps the button
        // disabled.
        activity.nextBtn.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
