/*
 * Final step of a phone number change. The reply to the login request is parsed into a LogonBean,
 * the token from the change step replaces the parsed one, and the new number is saved as the
 * current phone. The bean is then stored in AppPreferences under that number and the dialog
 * closes. The progress dialog is closed in every outcome.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.logon.LogonApi;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 更换手机号后按新token重新登录，用户信息保存到新手机号下
 */
class LoginCallback extends AjaxCallBack {
    final ModifyPhoneDialog dialog;
    final Dialog pd;
    final String token;
    final String num;

    LoginCallback(ModifyPhoneDialog dialog, Dialog pd, String token, String num) {
        this.dialog = dialog;
        this.pd = pd;
        this.token = token;
        this.num = num;
    }

    @Override
    public void onSuccess(Object t) {
        try {
            JSONObject json = JSON.parseObject((String) t);
            // Unlike the string compare in CodeSendCallback, getIntValue treats a missing "s" as
            // 0, so that goes to the message branch.
            if (json.getIntValue("s") == 1) {
                LogonBean logonBean = LogonApi.parseLogonBean(json.getJSONObject("da"));
                // Overrides the parsed token so that later requests use the token issued by the
                // phone-change call.
                logonBean.setToken(token);
                // The current number switches before the profile is saved under it, so the two are
                // updated together in this branch only.
                dialog.uspf.setPhoneNum(num);
                // Preferences are created for the new number, so the profile saved under the old
                // number is left as it was.
                new AppPreferences(dialog, num).setLogonBean(logonBean);
                ToastUtils.show("手机号修改成功");
                dialog.finish();
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        } finally {
            DialogUtils.dismissDialog(pd);
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        DialogUtils.dismissDialog(pd);
        ToastUtils.show(R.string.server_error);
    }
}
