/*
 * Handles the reply to the phone-change request in ModifyPhoneDialog. For "s" equal to "1" it
 * passes the new token on to GetInfoByToken, which reloads the profile. For "2" it hands the
 * "auth" value to AuthDialogHelper, and for anything else it shows the message "m". It closes the
 * progress popup itself in every case except success.
 */
package com.beldalin.ttsldriver.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 更换手机号的回调：成功后用新的token重新获取用户信息
 */
class PhoneBindCallback extends AjaxCallBack {
    final ModifyPhoneDialog dialog;
    final String num;

    PhoneBindCallback(ModifyPhoneDialog dialog, String num) {
        this.dialog = dialog;
        this.num = num;
    }

    @Override
    public void onSuccess(Object t) {
        try {
            JSONObject json = JSON.parseObject((String) t);
            String s = json.getString("s");
            if ("1".equals(s)) {
                // The progress popup is handed on and left open here; LoginCallback closes it once
                // the profile request ends.
                dialog.GetInfoByToken(json.getString("tk"), dialog.pd, num);
                // Returns early so the dismissal below does not close the popup while the
                // follow-up request is running.
                return;
            } else if ("2".equals(s)) {
                AuthDialogHelper.handleAuthStatus(dialog, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        }
        // Reached for the "2" case, the message case and after an exception.
        DialogUtils.dismissDialog(dialog.pd);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        DialogUtils.dismissDialog(dialog.pd);
        ToastUtils.show(R.string.server_error);
    }
}
