/*
 * Calls changeButton on BindsBanksActivity after every edit of the watched field; the
 * before-change and on-change hooks do nothing.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.text.Editable;
import android.text.TextWatcher;

class BankRnameWatcher implements TextWatcher {
    final BindsBanksActivity activity;

    BankRnameWatcher(BindsBanksActivity activity) {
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
        activity.changeButton();
    }
}
