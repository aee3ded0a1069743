/*
 * Closes the activity's photo dialog when its cancel choice is picked, and changes nothing else on
 * the activity.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class BillActionListener implements OnCancelListener {
    final MyBillDetailActivity activity;

    BillActionListener(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onChosen() {
        this.activity.photoDialog.dismiss();
    }
}
