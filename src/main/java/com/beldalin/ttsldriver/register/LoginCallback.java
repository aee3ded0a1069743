/*
 * Handles the server's reply to the login request sent from the data-entry screen. On success it
 * updates the saved logon data and continues with login(token); otherwise it shows the server's
 * message. The activity's dialog is dismissed on every outcome.
 */
package com.beldalin.ttsldriver.register;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class LoginCallback extends AjaxCallBack {
    final InputUserDataAcivity activity;

    LoginCallback(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        // The response body must be a String, or the cast fails.
        String paramString = (String) object;
        parseLoginResult(paramString);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
        activity.dialog.dismiss();
    }

    public void parseLoginResult(String paramString) {
        try {
            JSONObject json = JSON.parseObject(paramString);
            if (json == null) throw new JSONException("empty response");
            // A missing "s" key falls through to showing the "m" message.
            if (json.containsKey("s") && json.getString("s").equalsIgnoreCase("1")) {
                String userToken = json.getString("tk");
                // The stored bean is rewritten only when "audS" is present; without it, the token
                // still goes to login() but is not saved here.
                if (json.containsKey("audS")) {
                    String isAudit = json.getString("audS");
                    LogonBean logonBean = this.activity.uspf_telphone.getLogonBean();
                    logonBean.setAuditStatus(isAudit);
                    logonBean.setToken(userToken);
                    this.activity.uspf_telphone.setLogonBean(logonBean);
                }
                AppHelper.requestWaitLoadStatus(this.activity.mActivity);
                this.activity.login(userToken);
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (JSONException exception) {
            // Empty or unparseable replies end quietly, and the finally block still dismisses the
            // dialog.
            return;
        } finally {
            this.activity.dialog.dismiss();
        }
    }
}
