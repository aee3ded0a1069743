/*
 * Runs when the driver confirms the dial dialog. It dismisses the dialog, posts a call record for
 * the order with the phone number and order type, and then starts a direct call to that number.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

class DialConfirmListener implements SubmitCallback {

    final CallClickListener parent;

    final MessageDialog confirmDialog;

    final String orderType;

    final String phone;

    DialConfirmListener(CallClickListener parent, MessageDialog confirmDialog, String orderType, String phone){
        this.parent = parent;
        this.confirmDialog = confirmDialog;
        this.orderType = orderType;
        this.phone = phone;
    }

    @Override
    public void onSubmitClick() {
        confirmDialog.dismiss();

        // 记录拨打电话
        AppHelper.postActivation((String) parent.order.get("id"), orderType, parent.adapter.activity, "1", phone, new CallRecordCallback(this));

        // The record post is issued before the call starts. ACTION_CALL places the call at once
        // instead of opening the dialer, and it needs the call-phone permission.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        parent.adapter.activity.startActivity(intent);
    }
}
