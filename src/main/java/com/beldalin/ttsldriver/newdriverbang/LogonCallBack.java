package com.beldalin.ttsldriver.newdriverbang;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.logon.LogonApi;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the re-login reply. Whatever the outcome, the loading dialog is closed and the list is
 * initialised.
 */
class LogonCallBack extends AjaxCallBack {

    /**
     * Initializes this callback object.
     * @param parent the fragment that hosts this object.
     */
    LogonCallBack(DriverHelpFragment parent) {
        this.parent = parent;
    }
    final DriverHelpFragment parent;
    @Override
    public void onSuccess(Object t) {

        handleResult((String) t);

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {

        parent.loadingDialog.dismiss();
        parent.initList();
    }

    /**
     * Handles the result set from the server.
     * @param result the result set from the server.
     */
    public void handleResult(String result) {

        parent.loadingDialog.dismiss();
        JSONObject jbt = null;

        // s stays 0 when the body is null or not JSON, so the session is left as it is.
        int s = 0;
        try {
            jbt = JSON.parseObject(result);
            if (jbt != null) {
                s = jbt.getIntValue("s");
            }
        } catch (RuntimeException e) {
            s = 0;
        }
        if (s == 1) {
            // The session is updated before initList, so the list is built with the new login.
            JSONObject da = jbt.getJSONObject("da");
            LogonBean logon = LogonApi.parseLogonBean(da);
            //登录成功，处理用户信息
            parent.userSession.setLogonBean(logon);
        }
        parent.initList();
    }
}
