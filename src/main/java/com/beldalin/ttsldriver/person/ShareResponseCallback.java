/*
 * Handles the server reply to a share request. When "s" is "1", it confirms the share, broadcasts
 * DRIVER_SHARE_DYNAMIC and, if a "da" object came back, opens RewardActivity with that object's
 * fields. A "2" goes to AuthDialogHelper, and any other value shows the "m" message. The dialog
 * may be null; when present, it is dismissed after every reply and on failure.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.rank.RewardActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class ShareResponseCallback extends AjaxCallBack {
    final MyBillDetailActivity activity;
    final Dialog dialog;

    ShareResponseCallback(MyBillDetailActivity myBillDetailActivity, Dialog dialog) {
        this.activity = myBillDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String success = jsonObject.getString("s");
            if ("1".equals(success)) {
                ToastUtils.show("分享成功");
                this.activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.DRIVER_SHARE_DYNAMIC"));
                JSONObject data = jsonObject.getJSONObject("da");
                // A reply without "da" still counts as a successful share; only the reward screen
                // is skipped.
                if (data != null) {
                    RewardActivity.start(this.activity.context, data.getString("tp"), data.getString("msg"), data.getString("expce"), data.getString("isupgrad"), data.getString("gradid"), data.getString("upmsg"));
                }
            } else if ("2".equals(success)) {
                AuthDialogHelper.handleAuthStatus(this.activity.context, jsonObject.getString("auth"));
            } else {
                ToastUtils.show(jsonObject.getString("m"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        ToastUtils.show(R.string.server_error);
    }
}
