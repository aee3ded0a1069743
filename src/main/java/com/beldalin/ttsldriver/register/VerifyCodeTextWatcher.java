/*
 * Calls updateButtonStates on RegisterActivity after every edit of the verification code field;
 * the phone watcher calls the same method, so both fields feed one check.
 */
package com.beldalin.ttsldriver.register;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    VerifyCodeTextWatcher(RegisterActivity activity) {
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
        activity.updateButtonStates();
    }
}
