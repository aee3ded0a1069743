/*
 * Handles the server reply to reportRemind. s=1 needs no action, s=2 hands the auth value to the
 * auth dialog helper, s=0 shows the server message, and unparsable JSON shows a generic failure
 * toast. A network failure only calls the base class, so the calendar reminder already written
 * stays in place with no message.
 */
package com.beldalin.ttsldriver.active;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 已提醒状态上传服务器
 */

final class RemindCallBack extends AjaxCallBack<String> {
    private final Activity activity;

    RemindCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        handleResponse(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }


    public void handleResponse(String t) {
        super.onSuccess(t);
        try {
            JSONObject json = JSON.parseObject(t);
            // Success changes nothing, because the button and EventBus state were already updated
            // when the calendar entry was written.
            if (json.getIntValue("s") == 1) {
                //上传成功，无需处理
            } else if (json.getIntValue("s") == 2) {
                //auth状态不正常
                AuthDialogHelper.handleAuthStatus(activity, json.getString("auth"));
            } else if (json.getIntValue("s") == 0) {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        }
    }
}
