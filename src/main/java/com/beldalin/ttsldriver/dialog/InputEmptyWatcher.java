/*
 * Enables the submit button of CarModelDialog only while the custom length input holds non-blank
 * text.
 */
package com.beldalin.ttsldriver.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * 自定义车长有内容时确定按钮才可用
 */
class InputEmptyWatcher implements TextWatcher {
    final CarModelDialog owner;
    final Button submitButton;

    InputEmptyWatcher(CarModelDialog carLengthDialog, Button submitButton) {
        owner = carLengthDialog;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means input of only spaces, such as "   ", leaves the button disabled, while "
        // 4" enables it.
        submitButton.setEnabled(s.toString().trim().length() > 0);
    }
}
