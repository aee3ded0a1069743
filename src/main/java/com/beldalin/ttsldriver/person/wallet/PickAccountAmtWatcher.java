/*
 * Enables PickUpAccountAmtActivity's next button only while the typed amount is non-empty and at
 * least minLimitAmt, re-checking after every text change.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.text.Editable;
import android.text.TextWatcher;

class PickAccountAmtWatcher implements TextWatcher {

    private final PickUpAccountAmtActivity activity;

    PickAccountAmtWatcher(PickUpAccountAmtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The value is read from etAccountAmt rather than from s; with a minLimitAmt of 10, "9.5"
        // keeps the button disabled and "10" enables it.
        String pickAccAmt=activity.etAccountAmt.getText().toString();
        if(pickAccAmt.length()>0&&Double.valueOf("0" + pickAccAmt)>=activity.minLimitAmt){ // "0" + text: a lone "." reads as 0
            activity.nextBtn.setEnabled(true);
        } else {
            activity.nextBtn.setEnabled(false);
        }
    }
}
