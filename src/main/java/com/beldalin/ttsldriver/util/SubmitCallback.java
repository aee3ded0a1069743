/*
 * Reply handler for AppHelper.postActivation that reads the server's "s" code from the JSON body.
 * Code "1" runs the supplied SuccessListener if there is one, and "0" does nothing. Code "2"
 * passes the "auth" field to AuthDialogHelper, and any other code toasts the "m" message. Parse
 * failures are swallowed.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;

import com.beldalin.ttsldriver.dialog.AuthDialogHelper;

final class SubmitCallback extends AjaxCallBack {
    final SuccessListener callback;
    final Activity activity;

    SubmitCallback(SuccessListener callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String s = (String) o;
        handleResponse(s);

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }

    public void handleResponse(String s) {
        super.onSuccess(s);
        try {
            JSONObject json = JSON.parseObject(s);
            if (json.containsKey("s") && "1".equals(json.getString("s"))) {
                if (callback != null) {
                    callback.onComplete();
                }
            } else if (!"0".equals(json.getString("s"))) {
                if("2".equals(json.getString("s"))) {
                    AuthDialogHelper.handleAuthStatus(activity,json.getString("auth"));
                }else {
                    ToastUtils.show(json.getString("m"));
                }
            }
        } catch (Exception ignored) {
        }

    }
}
