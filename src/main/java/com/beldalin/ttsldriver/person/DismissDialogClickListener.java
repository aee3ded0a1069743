/*
 * Click handler whose only effect is to dismiss the dialog it was built with, leaving the bill
 * detail activity untouched.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MyBillDetailActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(MyBillDetailActivity myBillDetailActivity, Dialog dialog) {
        this.activity = myBillDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
