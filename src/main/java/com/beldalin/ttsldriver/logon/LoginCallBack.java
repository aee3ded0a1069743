/*
 * First step of login, handling the reply to the account and password request. When "s" reads "1",
 * it keeps the returned "tk" token on the activity, saves the account and the typed password, and
 * calls GetInfoByToken. A rejected reply or bad JSON ends the login, shows a message and relabels
 * the logon button for a retry. A network failure ends the login and shows a server-error toast
 * only.
 */
package com.beldalin.ttsldriver.logon;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class LoginCallBack extends AjaxCallBack {

    final String account;
    final LogonActivity activity;

    LoginCallBack(LogonActivity loginActivity, String s) {
        activity = loginActivity;
        account = s;
    }

    @Override
    public void onSuccess(Object o) {
        handleLoginResponse((String) o);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtils.show(R.string.server_error);
        activity.endLogin();

    }

    public void handleLoginResponse(String response) {
        super.onSuccess(response);

        if (activity.activity == null)
            return;
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            // A null parse result is turned into a JSONException, so it takes the same failure
            // path as malformed JSON.
            if (jsonObject == null) throw new JSONException("empty response");

            if (jsonObject.containsKey("s")
                    && jsonObject.getString("s").equalsIgnoreCase("1")) {
                // Kept on the activity because InfoByTokenCallBack reads it from there to set the
                // bean's token.
                activity.token = jsonObject.getString("tk");

                activity.uspf.setPhoneNum(account);
                activity.uspf.setPwd(activity.et_password.getText().toString());
                activity.GetInfoByToken();
            } else {
                activity.endLogin();
                ToastUtils.show(jsonObject.getString("m"));
                activity.btn_logon.setText(R.string.reLogin);
            }
        } catch (JSONException e) {
            Log.e("hdc", e.getMessage());
            activity.endLogin();
            ToastUtils.show(activity.activity.getResources().getString(
                    R.string.opt_failed));
            activity.btn_logon.setText(R.string.reLogin);
        }
    }
}
