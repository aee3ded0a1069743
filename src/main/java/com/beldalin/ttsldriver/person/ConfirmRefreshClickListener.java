/*
 * On click, closes the dialog first and then calls the activity's shareBill, so the share starts
 * only once the dialog is gone.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.view.View;

class ConfirmRefreshClickListener implements View.OnClickListener {
    final MyBillDetailActivity activity;
    final Dialog dialog;

    ConfirmRefreshClickListener(MyBillDetailActivity myBillDetailActivity, Dialog dialog) {
        this.activity = myBillDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.shareBill();
    }
}
