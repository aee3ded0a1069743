/*
 * Handles the server reply to submitting an order: on status "1" it shows the message, posts a
 * refresh event on the default EventBus and goes back; on "2" it passes the auth field to
 * AuthDialogHelper; otherwise it shows the message.
 */
package com.beldalin.ttsldriver.grad;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 运单点击确定提交回调处理
 *
 */
class OrderSubmitCallBack extends AjaxCallBack {

    final CompleteBillActivity activity;

    OrderSubmitCallBack(CompleteBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String)t);
    }

    public void handleResponse(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            if ("1".equals(json.getString("s"))) {
                ToastUtils.show(json.getString("m"));
                EventBus.getDefault().post("com.beldalin.ttsldriver.ORDER_REFRESH");
                activity.toBack();
            } else if("2".equals(json.getString("s"))){
                //需要重新认证
                AuthDialogHelper.handleAuthStatus(activity.context, json.getString("auth"));
            }else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            // Any parse or lookup error is only logged; String.valueOf keeps a null message from
            // reaching Log.e.
            Log.e("msg", String.valueOf(e.getMessage()));
        } finally {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A network failure never reaches handleResponse, so the dialog is dismissed here as well.
        activity.dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
