/*
 * Runs when the user confirms a bill complaint in the message dialog. It closes that dialog, shows
 * a loading dialog and posts the complaint to the screen's complaint URL. BillComplainCallback
 * then reads the reply and closes the loading dialog.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.util.DialogUtils;

class BillComplainSubmitListener implements SubmitCallback {

    final MessageDialog confirmDialog;
    final MyBillDetailActivity billDetailActivity;

    BillComplainSubmitListener(MyBillDetailActivity c, MessageDialog d) {
        this.billDetailActivity = c;
        this.confirmDialog = d;
    }

    @Override
    public void onSubmitClick() {
        confirmDialog.dismiss();
        final Dialog progressDialog = DialogUtils.createLoadingDialog(
                billDetailActivity.context, "请稍候", true);
        progressDialog.show();

        FinalHttp fh = new FinalHttp();
        AjaxParams params = RequestParamsFactory
                .createParams(billDetailActivity.context);
        // Besides the shared parameters from RequestParamsFactory, the request sends the bill
        // number as id and a fixed tp of "1".
        params.put("id", billDetailActivity.billNo);
        params.put("tp", "1");
        fh.post(billDetailActivity.complaintUrl, params, new BillComplainCallback(this, progressDialog));  // 发送申诉
    }
}
