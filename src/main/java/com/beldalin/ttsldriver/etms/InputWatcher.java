/*
 * Copies both edit fields into the activity's oilStr and luqiaoStr after every text change, and
 * enables the button when at least one is non-empty.
 */
package com.beldalin.ttsldriver.etms;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final UpdateEventActivity activity;

    InputWatcher(UpdateEventActivity activity) {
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
        // Both fields are reread on each change, so one watcher instance can serve either
        // EditText.
        activity.oilStr = activity.oilEdit.getText().toString();
        activity.luqiaoStr = activity.luqiaoEdit.getText().toString();

        // The button is enabled as soon as either field has content
        if ("".equals(activity.oilStr) && "".equals(activity.luqiaoStr)) {
            activity.setBtnEnable(false);
        } else {
            activity.setBtnEnable(true);
        }
    }

}
