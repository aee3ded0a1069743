/*
 * Handles the reply to checking an SMS code before the wallet password is saved. It keeps the
 * password and code it was built with. When s is "1", it passes them to hdbPwdSet on the activity.
 * Any other s, bad JSON or a network failure clears the entered password; all but bad JSON also
 * show a message.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SmsVerifyCallBack extends AjaxCallBack {
    final HdbPwdSetActivity activity;
    final String password;
    final String smsCode;

    SmsVerifyCallBack(HdbPwdSetActivity activity, String password, String smsCode) {
        this.activity = activity;
        this.password = password;
        this.smsCode = smsCode;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String)obj);
    }

    public void handleResponse(String str){
        super.onSuccess(str);
        try {
            // The dialog is dismissed before parsing, so every reply path leaves it closed,
            // including the JSON error.
            if(activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
            JSONObject jsonObject = new JSONObject(str);
            // A missing s defaults to "0", which takes the failure branch.
            String retcode = jsonObject.optString("s","0");
            if("1".equals(retcode)){
                activity.hdbPwdSet(password,smsCode);
            }else{
                activity.clearPwd();
                // When m is absent, a fixed message meaning the code check failed is shown.
                ToastUtils.show(jsonObject.optString("m","验证码校验失败"));
            }
        } catch (JSONException e) {
            activity.clearPwd();
            e.printStackTrace();
            Log.e("msg",e.getMessage());
        }

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        ToastUtils.show("网络异常，请稍后再试");
        activity.clearPwd();
        if(activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
