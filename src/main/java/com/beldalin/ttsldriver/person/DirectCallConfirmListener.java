/*
 * Once the user confirms, dismisses the dialog and dials the activity's unloadPhone directly with
 * a CALL intent. Unlike CallPhoneConfirmListener, it sends no report to the server before calling.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class DirectCallConfirmListener implements SubmitCallback {
    final MyBillDetailActivity activity;
    final MessageDialog dialog;

    DirectCallConfirmListener(MyBillDetailActivity myBillDetailActivity, MessageDialog messageDialog) {
        this.activity = myBillDetailActivity;
        this.dialog = messageDialog;
    }

    @Override
    public void onSubmitClick() {
        this.dialog.dismiss();
        Intent intent = new Intent();
        // CALL dials without opening the dialer first and needs the CALL_PHONE permission.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + this.activity.unloadPhone));
        this.activity.context.startActivity(intent);
    }
}
