/*
 * Reacts to edits in the data-entry form by moving the cursor to the end of six text fields and
 * re-evaluating whether the commit button may be used.
 */
package com.beldalin.ttsldriver.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.beldalin.ttsldriver.util.AppHelper;

class TextChangeWatcher implements TextWatcher {
    final InputUserDataAcivity activity;

    TextChangeWatcher(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All six fields are moved on every change, whichever field fired the event.
        AppHelper.moveCursorToEnd(this.activity.etName);
        AppHelper.moveCursorToEnd(this.activity.etPlateNumber);
        AppHelper.moveCursorToEnd(this.activity.etCarCarryCap);
        AppHelper.moveCursorToEnd(this.activity.etCarHeight);
        AppHelper.moveCursorToEnd(this.activity.etCarWidth);
        AppHelper.moveCursorToEnd(this.activity.etCartiji);
        // The button state is recomputed after every edit.
        this.activity.checkCommitBtn();
    }
}
