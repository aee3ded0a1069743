/*
 * Handles the server's answer to the SMS code check started by SmsCodeVerifyClickListener,
 * reaching HdbPwdSetActivity through that listener's activity field. The dialog the listener
 * created is dismissed first. An "s" value of "1" then advances the password flow through
 * doPwdStepNext, and any other value clears the code field for re-entry.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.beldalin.ttsldriver.util.ToastUtils;

class SmsCodeVerifyCallback extends AjaxCallBack {

    private final SmsCodeVerifyClickListener parent;

    SmsCodeVerifyCallback(SmsCodeVerifyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object r) {
        handleSuccess((String) r);
    }

    public void handleSuccess(String result) {
        super.onSuccess(result);
        if (parent.activity.dialog.isShowing()) {
            parent.activity.dialog.dismiss();
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing "s" defaults to "0" and so counts as a failed check.
            String chkResult = json.optString("s", "0");
            if ("1".equals(chkResult)) {
                parent.activity.doPwdStepNext();
            } else {
                parent.activity.smCodeEt.setText("");
                ToastUtils.show("验证码校验失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is only logged; the dialog is already closed and the step does not
            // advance.
            Log.e("msg", e.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        ToastUtils.show("网络异常，请稍后再试");
        if (parent.activity.dialog.isShowing()) {
            parent.activity.dialog.dismiss();
        }
    }
}
