/*
 * Enables PickUpRedAmtActivity's next button while the amount typed into pickAmtEt is non-blank
 * and not below minLimitAmt, re-evaluated after each edit.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldalin.ttsldriver.util.StringUtils;

class PickRedAmtWatcher implements TextWatcher {
    private final PickUpRedAmtActivity activity;

    PickRedAmtWatcher(PickUpRedAmtActivity activity) {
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
        String pickRedAmt=activity.pickAmtEt.getText().toString();
        // "Not below" lets equality pass: with a minLimitAmt of 5, "5" enables the button, while
        // "4.99" and whitespace-only input disable it.
        if(!StringUtils.isBlank(pickRedAmt)&&pickRedAmt.length()>=0&&!(Double.valueOf("0" + pickRedAmt)<activity.minLimitAmt)){ // "0" + text: a lone "." reads as 0
            activity.nextBtn.setEnabled(true);
        }else{
            activity.nextBtn.setEnabled(false);
        }
    }
}
