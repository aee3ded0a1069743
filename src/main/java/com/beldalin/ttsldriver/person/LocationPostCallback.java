/*
 * Handles the server reply after LocationReceiveListener posts the current location. The reply's
 * "s" field picks the branch: "0" only shows the message; "1" shows it, reloads the bill detail
 * and broadcasts refreshes; "2" passes the "auth" value to AuthDialogHelper. The progress dialog
 * shared with the listener is dismissed on every outcome.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class LocationPostCallback extends AjaxCallBack {
    final LocationReceiveListener locationListener;

    LocationPostCallback(LocationReceiveListener locationReceiveListener) {
        this.locationListener = locationReceiveListener;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String success = jsonObject.getString("s");
            if ("0".equals(success)) {
                // A missing or empty "m" shows no toast.
                if (!TextUtils.isEmpty(jsonObject.getString("m"))) {
                    ToastUtils.show(jsonObject.getString("m"));
                }
            } else if ("1".equals(success)) {
                if (!TextUtils.isEmpty(jsonObject.getString("m"))) {
                    ToastUtils.show(jsonObject.getString("m"));
                }
                this.locationListener.activity.loadDetail();
                this.locationListener.activity.sendBroadcast(new Intent("ACTION_REFRESH_TRANSPORT_BILL"));
                this.locationListener.activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.ORDER_REFRESH"));
                // Type "3", the type the listener was built with, also sends the
                // ACTION_CLOSR_TRANSPORT_BILL and CURRENT_BILL_MSG_REFRESH broadcasts.
                if ("3".equals(this.locationListener.type)) {
                    this.locationListener.activity.sendBroadcast(new Intent("ACTION_CLOSR_TRANSPORT_BILL"));
                    this.locationListener.activity.sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
                }
            } else if ("2".equals(success)) {
                AuthDialogHelper.handleAuthStatus(this.locationListener.activity.context, jsonObject.getString("auth"));
            }
        } catch (Exception e) {
            // Any exception while reading the reply, for example from a body that is not JSON,
            // ends here as a data error toast.
            ToastUtils.show(R.string.data_error);
        } finally {
            // Runs for every "s" value; an unknown or missing one does nothing besides this
            // dismiss.
            this.locationListener.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
        this.locationListener.dialog.dismiss();
    }
}
