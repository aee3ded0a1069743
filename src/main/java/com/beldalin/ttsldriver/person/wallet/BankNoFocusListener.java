/*
 * On any focus change, runs the activity's card number check once the number field no longer has
 * focus and its check flag is 0. BankCardNoWatcher sets the flag to 0 on each edit.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

class BankNoFocusListener implements View.OnFocusChangeListener {
    final BindsBanksActivity activity;

    BankNoFocusListener(BindsBanksActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!activity.bksBankNoEt.hasFocus()) {
            if(activity.bksChkFlag==0){
                activity.checkBsBankNo();
            }
        }
    }
}
