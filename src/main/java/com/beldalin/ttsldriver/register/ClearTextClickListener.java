/*
 * Clears the phone number field on the registration screen when the attached view is clicked.
 */
package com.beldalin.ttsldriver.register;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    ClearTextClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneEdit.setText("");
    }
}
