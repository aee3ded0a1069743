/*
 * Click handler that closes the given dialog; a null dialog makes the click do nothing, and the
 * stored activity is not used here.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MyBillDetailActivity activity;
    final Dialog dialog;

    DismissClickListener(MyBillDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
