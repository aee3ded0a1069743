/*
 * Carries the inputs of one order cash-out, including the transaction number, plus the sessions
 * and dialog that OrderCashOutRunnable and OrderCashOutCallback share. submit shows a
 * non-cancelable loading dialog, then starts a thread that posts to the OrderCashOut endpoint; the
 * callback dismisses the dialog.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.DialogUtils;

class OrderCashOutTask {
    Activity activity;
    String bankInfo;
    String payPwd;
    String amount;
    String transNo;
    Dialog progressDialog;
    AppPreferences session;
    AppPreferences userSession;
    String url = UrlBean.getBaseUrl() +"/Wallet/OrderCashOut";

    public OrderCashOutTask(Activity activity,String bankInfo,String payPwd,String amount,String transNo) {
         this.activity = activity;
         this.bankInfo = bankInfo;
         this.payPwd = payPwd;
         this.amount = amount;
         this.transNo = transNo;
    }

    public void submit(){
        progressDialog = DialogUtils.createLoadingDialog(activity, "正在提交数据，请稍等...", false);
        progressDialog.show();
        new Thread(new OrderCashOutRunnable(this)).start();
    }
}
