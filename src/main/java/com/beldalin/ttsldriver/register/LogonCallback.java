/*
 * Handles the reply to the logon request from the authentication screen. On status "1", the
 * returned token replaces the one in the session's logon data and the audit-status submission
 * starts. An error status, a missing key, malformed JSON or a network failure each turn the
 * submitting state off instead.
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LogonCallback extends AjaxCallBack {
    final AuthenticActivity activity;

    LogonCallback(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        ToastUtils.show(R.string.server_error);
        this.activity.setSubmitting(false);
    }

    @Override
    public void onSuccess(Object object) {
        String paramString = (String) object;
        parseLogonResult(paramString);
    }

    public void parseLogonResult(String paramString) {
        try {
            JSONObject json = new JSONObject(paramString);
            // org.json getString throws when "s" is absent, which lands in the catch below.
            String nStatus = json.getString("s");
            if ("1".equals(nStatus)) {
                LogonBean logonBean = this.activity.userSession.getLogonBean();
                String token = json.getString("tk");
                logonBean.setToken(token);
                this.activity.userSession.setLogonBean(logonBean);
                this.activity.submitAuditStatus();
            } else {
                ToastUtils.show(json.getString("m"));
                this.activity.setSubmitting(false);
            }
        } catch (JSONException e) {
            this.activity.setSubmitting(false);
        }
    }
}
