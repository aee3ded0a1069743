/*
 * Handles the reply to a receipt confirmation submitted from the gift details screen. When s is 1
 * it toasts success, sends a local ACTION_REFRESH_HASGIFT broadcast and reloads the details. When
 * s is 2 it passes the auth value to AuthDialogHelper, and otherwise it toasts the reply's m
 * message.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 礼券提交回调
 */
class GiftSubmitCallBack extends AjaxCallBack {
    final GiftDetailsActivity activity;
    final Dialog dialog;
    
    GiftSubmitCallBack(GiftDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object t) {
        handleSubmit((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 处理提交结果
     */
    public void handleSubmit(String response) {
        try {
            JSONObject obj = JSON.parseObject(response);
            String s = obj.getString("s");
            if ("1".equals(s)) {
                ToastUtils.show("提交成功");
                LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(new Intent("ACTION_REFRESH_HASGIFT"));
                activity.loadDetails();
            } else if ("2".equals(s)) {
                AuthDialogHelper.handleAuthStatus(activity.activity, obj.getString("auth"));
            } else {
                ToastUtils.show(obj.getString("m"));
            }
        } catch (Exception e) {
            // Any parse or field error toasts the data-error string instead of the message; the
            // finally block dismisses the dialog on every path.
            ToastUtils.show(R.string.data_error);
        } finally {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    
}
