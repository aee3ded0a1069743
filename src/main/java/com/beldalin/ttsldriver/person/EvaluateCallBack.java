/*
 * Handles the server reply to an evaluation request: a JSON body whose "s" is "1" toasts success
 * and moves the bill detail screen to status "5", otherwise its "m" text is toasted.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class EvaluateCallBack extends AjaxCallBack {

    EvaluateCallBack(MyBillDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String jsonStr) {
        try {
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            if ("1".equals(jsonObj.getString("s"))) { //成功
                ToastUtils.show("评价成功！");
                activity.updateUIbyTaskStatus("5");
            } else {
                ToastUtils.show(jsonObj.getString("m"));
            }
        } catch (JSONException jsonException) {

        } finally {
            // Runs in finally so the loading dialog closes on success, on server rejection and on
            // unparseable JSON alike.
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // A network failure also closes the dialog before showing the generic server error.
        dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }

    final MyBillDetailActivity activity;
    final Dialog dialog;
}
