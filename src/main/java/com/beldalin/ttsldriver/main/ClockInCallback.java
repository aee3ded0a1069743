/*
 * Handles the server reply to the clock-in post made by ClockInLocationListener, reaching the bill
 * activity, stage type and progress dialog through that listener. The status s selects the
 * outcome: 0 shows the message, 1 applies the stage, and 2 hands the auth value to
 * AuthDialogHelper. After a successful stage 1 or 2 the bill is reloaded so the new stage appears.
 * After stage 3 the bill screen closes and CURRENT_BILL_MSG_REFRESH is broadcast.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 打卡请求回调
 */
class ClockInCallback extends AjaxCallBack<Object> {
    final ClockInLocationListener listener;

    ClockInCallback(ClockInLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
        // Dismisses only while the activity is alive and the dialog is still up, the same guard
        // used in handleResponse.
        if (listener.activity.activity != null && !listener.activity.activity.isFinishing() && listener.progressDialog != null && listener.progressDialog.isShowing()) {
            listener.progressDialog.dismiss();
        }
    }

    public void handleResponse(String reposeText) {
        try {
            JSONObject jsonObject = JSON.parseObject(reposeText);
            String sValue = jsonObject.getString("s");
            if ("0".equals(sValue)) {
                if (!TextUtils.isEmpty(jsonObject.getString("m"))) {
                    ToastUtils.show(jsonObject.getString("m"));
                }

            } else if ("1".equals(sValue)) {
                // billType is the stage string fixed when the location listener was built; any
                // other value applies no screen change but still shows the message.
                if ("1".equals(listener.billType) || "2".equals(listener.billType)) {
                    listener.activity.loadBill();
                } else if ("3".equals(listener.billType)) {
                    listener.activity.closeActivity();
                    listener.activity.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
                }
                if (!TextUtils.isEmpty(jsonObject.getString("m"))) {
                    ToastUtils.show(jsonObject.getString("m"));
                }

            } else if ("2".equals(sValue)) {
                AuthDialogHelper.handleAuthStatus(listener.activity.activity, jsonObject.getString("auth"));
            }
        } catch (Exception e) {
            // Parse failures and missing keys show data_error instead of the server message.
            ToastUtils.show(R.string.data_error);
        } finally {
            if (listener.activity.activity != null && !listener.activity.activity.isFinishing() && listener.progressDialog != null && listener.progressDialog.isShowing()) {
                listener.progressDialog.dismiss();
            }
        }
    }
}
