/*
 * Handles the reply to adding a bank card for AddBanksInfoActivity and closes that activity's
 * loading dialog on both the success and failure callbacks. A success code opens
 * CheckHdbPwdYunfeiActivity with the activity's bank, type, amount and transaction number, then
 * finishes the current screen; any other reply shows the server's ErrMsg.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.util.Log;

import com.beldalin.ttsldriver.bean.HdbErrorCode;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class BankAddCallback extends AjaxCallBack {
    final AddBanksInfoActivity activity;
    BankAddCallback(AddBanksInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast happens outside handleResponse's try block, so a non-string result is not
        // caught there.
        handleResponse((String)t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A transport failure closes the dialog, toasts a network error and finishes the activity,
        // so the user leaves the add-card screen.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        ToastUtils.show("网络异常，请稍后再试");
        activity.finish();
    }
    public void handleResponse(String t) {
        try {
            JSONObject json = new JSONObject((String) t);
            // A non-success code and a reply without RespCode both show ErrMsg; if ErrMsg is
            // absent, getString throws and the error is only logged.
            if (json.has("RespCode")) {
                String respCodel = json.getString("RespCode");
                if (HdbErrorCode.SUCCESS.val().equals(respCodel)) {
                    Intent intent = new Intent();
                    intent.putExtra("selBank", activity.banks);
                    intent.putExtra("type", activity.type);
                    intent.putExtra("pckAmt", activity.pckAmt);//红包提现额度
                    intent.putExtra("TransNo", activity.TransNo);
                    intent.setClass(activity,CheckHdbPwdYunfeiActivity.class);
                    activity. startActivity(intent);
                    activity.finish();
                } else {
                    ToastUtils.show(json.getString("ErrMsg"));
                }

            }else{
                ToastUtils.show( json.getString("ErrMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", String.valueOf(e.getMessage()));
        }finally {
            if (activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
    }
}
