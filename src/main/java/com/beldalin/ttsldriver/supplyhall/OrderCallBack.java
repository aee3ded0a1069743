/*
 * Handles the server reply to an order request from the goods detail screen. It parses the JSON
 * status "s" and either shows the message and closes the screen, or passes status "2" to the
 * authorization helper. The progress dialog given at construction is dismissed on every path.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.app.Dialog;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class OrderCallBack extends AjaxCallBack {
    final GoodsDetailActivity activity;

    final Dialog dialog;

    OrderCallBack(GoodsDetailActivity goodsDetailActivity, Dialog dlg) {
        activity = goodsDetailActivity;
        dialog = dlg;
    }

    @Override
    public void onSuccess(Object obj) {
        String t = (String) obj;
        handleOrderResponse(t);
    }

    public void handleOrderResponse(String t) {
        super.onSuccess(t);
        try {

            JSONObject json = JSON.parseObject(t);
            // Status "1" and any status other than "2" both show "m" and finish the screen; only
            // the order of the two steps differs.
            if ("1".equals(json.getString("s"))) {
                ToastUtils.show(json.getString("m"));
                activity.finish();
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else {
                activity.finish();
                ToastUtils.show(json.getString("m"));
            }

        } catch (Exception e) {
            // A parse failure is only logged, and the finally block still dismisses the dialog.
            Log.i("msg", String.valueOf(e.getMessage()));
        } finally {
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        // A network failure dismisses the dialog and shows a fixed failure toast, but leaves the
        // screen open.
        dialog.dismiss();
        ToastUtils.show("请求失败");
    }

}
