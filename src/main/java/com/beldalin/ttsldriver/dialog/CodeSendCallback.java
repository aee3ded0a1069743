/*
 * Handles the server reply to the request for a verification code sent to the new phone number in
 * ModifyPhoneDialog. It always closes the dialog's progress popup first. If "s" is "1" it then
 * starts the dialog's countdown timer and marks it counting; otherwise it shows the server message
 * "m". Parse failures and network failures show fixed error messages instead.
 */
package com.beldalin.ttsldriver.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 获取新手机号验证码的回调
 */
class CodeSendCallback extends AjaxCallBack {
    final ModifyPhoneDialog dialog;

    CodeSendCallback(ModifyPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object t) {
        DialogUtils.dismissDialog(dialog.pd);
        try {
            JSONObject json = JSON.parseObject((String) t);
            // Compared as a string, so any other value, or a missing "s", goes to the message
            // branch.
            if ("1".equals(json.getString("s"))) {
                // 开始倒计时
                dialog.time.start();
                // Set before updateUI so that the refresh already sees the countdown as running.
                dialog.isCountDown = true;
                dialog.updateUI();
                ToastUtils.show(R.string.get_verifycode_success);
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        DialogUtils.dismissDialog(dialog.pd);
        ToastUtils.show(R.string.server_error);
    }
}
