/*
 * Handles the cancel button of a MessageDialog by dismissing that dialog and taking no further
 * action, so cancelling leaves the bill detail screen as it was.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class CancelDismissListener implements CancelCallback {
    final MyBillDetailActivity activity;
    final MessageDialog dialog;

    CancelDismissListener(MyBillDetailActivity myBillDetailActivity, MessageDialog messageDialog) {
        this.activity = myBillDetailActivity;
        this.dialog = messageDialog;
    }

    @Override
    public void onCancleClick() {
        this.dialog.dismiss();
    }
}
