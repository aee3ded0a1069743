/*
 * Handles the reply to the login-password change of ModifyPwdActivty: it closes the activity's
 * progress popup, then passes the reply text to dealRetData, or shows a server error on failure.
 */
package com.beldalin.ttsldriver.dialog;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 修改登录密码的回调
 */
class PwdSaveCallback extends AjaxCallBack {
    final ModifyPwdActivty activity;

    PwdSaveCallback(ModifyPwdActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // Closed before dealRetData runs, so anything it shows is not covered by the popup.
        DialogUtils.dismissDialog(activity.dialog);
        // The cast assumes the reply body is a String; any other type throws here.
        activity.dealRetData((String) t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        DialogUtils.dismissDialog(activity.dialog);
        ToastUtils.show(R.string.server_error);
    }
}
