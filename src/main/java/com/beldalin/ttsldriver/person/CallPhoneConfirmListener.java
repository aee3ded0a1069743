/*
 * After the user confirms, dismisses the message dialog, reports the call to the server through
 * AppHelper.postActivation, and then places a phone call to the bill's contact number.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

class CallPhoneConfirmListener implements SubmitCallback {
    final MyBillDetailActivity activity;
    final MessageDialog dialog;

    CallPhoneConfirmListener(MyBillDetailActivity myBillDetailActivity, MessageDialog messageDialog) {
        this.activity = myBillDetailActivity;
        this.dialog = messageDialog;
    }

    @Override
    public void onSubmitClick() {
        this.dialog.dismiss();
        // The report is sent before the call starts. Its outcome is ignored, because
        // NoOpCompletionCallback does nothing on completion.
        AppHelper.postActivation(this.activity.billNo, "2", this.activity.context, "2", this.activity.contactPhone, new NoOpCompletionCallback(this));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + this.activity.contactPhone));
        this.activity.context.startActivity(intent);
    }
}
