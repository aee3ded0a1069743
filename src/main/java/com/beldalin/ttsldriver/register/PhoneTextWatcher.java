/*
 * After each edit of the phone field, shows RegisterActivity's clear icon only when the text is
 * non-empty, then recomputes the button states.
 */
package com.beldalin.ttsldriver.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    PhoneTextWatcher(RegisterActivity activity) {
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
        // 有内容时才显示清除按钮
        activity.clearPhoneIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // This also runs when the field is cleared, so the buttons always follow the current text.
        activity.updateButtonStates();
    }
}
