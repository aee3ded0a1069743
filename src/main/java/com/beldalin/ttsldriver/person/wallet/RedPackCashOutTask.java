/*
 * Holds the inputs, sessions, request parameters and callback of one RedPack cash-out. submit
 * shows a non-cancelable loading dialog and starts a thread running RedPackRunnable, which fills
 * params and posts to the RedPackCashOut endpoint.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

class RedPackCashOutTask {
    Activity activity;
    String bankInfo;
    String payPwd;
    String amount;
    Dialog progressDialog;
    AppPreferences session;
    AppPreferences userSession;
    AjaxParams params = null;
    String url = UrlBean.getBaseUrl() + "/Wallet/RedPackCashOut";
    /**
     * Created once with the task, so the callback reads the same activity and progressDialog
     * fields that submit sets later.
     */
    AjaxCallBack<String> callback = new RedPackCallback(this);

    public RedPackCashOutTask(Activity activity, String bankInfo, String payPwd, String amount) {
        this.activity = activity;
        this.bankInfo = bankInfo;
        this.payPwd = payPwd;
        this.amount = amount;
    }

    public void submit() {
        progressDialog = DialogUtils.createLoadingDialog(activity, "正在提交数据，请稍等...", false);
        progressDialog.show();
        new Thread(new RedPackRunnable(this)).start();
    }
}
