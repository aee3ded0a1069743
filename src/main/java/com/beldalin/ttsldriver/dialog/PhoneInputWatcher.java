/*
 * Text watcher that calls ModifyPhoneDialog.updateUI after each edit of the phone input, so the
 * dialog can recheck its state on every keystroke.
 */
package com.beldalin.ttsldriver.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {
    final ModifyPhoneDialog dialog;

    PhoneInputWatcher(ModifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called once per change, after the text is already updated, so updateUI sees the new
        // content.
        dialog.updateUI();
    }
}
