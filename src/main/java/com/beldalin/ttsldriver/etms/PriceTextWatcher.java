/*
 * Keeps the submit button of UpdateEventActivity in step with the two cost inputs. After any edit
 * it copies both fields into oilStr and luqiaoStr, and it enables the button only when at least
 * one of them is non-empty.
 */
package com.beldalin.ttsldriver.etms;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher
        implements TextWatcher
{

    PriceTextWatcher(UpdateEventActivity updateEventActivity)
    {
        activity = updateEventActivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Both fields are read again whichever input fired, so the stored strings always match the
        // current text of both.
        activity.oilStr = activity.oilEdit.getText().toString();
        activity.luqiaoStr = activity.luqiaoEdit.getText().toString();
        if(("").equals(activity.oilStr) && ("").equals(activity.luqiaoStr))
        {
            activity.setBtnEnable(false);
        } else
        {
            activity.setBtnEnable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final UpdateEventActivity activity;
}
