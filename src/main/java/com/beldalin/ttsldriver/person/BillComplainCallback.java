/*
 * Handles the server reply to the bill complaint that BillComplainSubmitListener posts. A reply is
 * parsed as JSON and its s field picks the outcome: 1 shows the msg text, 2 passes the auth value
 * to AuthDialogHelper, and 0 shows the m text. The loading dialog opened before the request is
 * closed on every path, including network failure and a reply that cannot be parsed, which also
 * shows the generic failure toast.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class BillComplainCallback extends AjaxCallBack {

    final Dialog progressDialog;
    final BillComplainSubmitListener parentListener;

    BillComplainCallback(BillComplainSubmitListener c, Dialog p) {
        this.parentListener = c;
        this.progressDialog = p;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        ToastUtils.show(R.string.server_error);
    }

    public void handleResponse(String t) {
        super.onSuccess(t);
        progressDialog.dismiss();
        try {
            JSONObject json = JSON.parseObject(t);
            if (json.getIntValue("s") == 1) {// 申诉成功
                // The s value of 1 alone only shows the message; complainFlag on the detail screen
                // becomes "1" only when st is also 1.
                if (json.getIntValue("st") == 1) {// 申诉成功
                    parentListener.billDetailActivity.complainFlag = "1";
                }
                ToastUtils.show(json.getString("msg"));
            }else if(json.getIntValue("s") == 2){
                AuthDialogHelper.handleAuthStatus(parentListener.billDetailActivity.context, json.getString("auth"));
            } else if (json.getIntValue("s") == 0) {// 提交失败
                ToastUtils.show(json.getString("m"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        }finally {
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

}
