/*
 * Second step of login, handling the reply to the token-based profile request. On "s" equal to 1
 * it parses "da" into a LogonBean and attaches the token that LoginCallBack kept on the activity.
 * It saves the bean under the logged-in phone number, then posts a wait-status request whose reply
 * goes to WaitStatusCallBack. Other replies, bad JSON and network failures only show toasts.
 */
package com.beldalin.ttsldriver.logon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

class InfoByTokenCallBack extends AjaxCallBack {

    final LogonActivity activity;

    InfoByTokenCallBack(LogonActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(Object o) {
        handleInfoResponse((String) o);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.endLogin();
        ToastUtils.show(R.string.server_error);

    }

    public void handleInfoResponse(String response) {
        super.onSuccess(response);

        // With no host activity left, this returns before the try, so nothing is stored and
        // endLogin is not called.
        if (activity.activity == null)
            return;

        try {
            JSONObject jsonObject = JSON.parseObject(response);
            LogUtils.printOut("getinfobytoken-->>>", response);
            int s = jsonObject.getIntValue("s");

            if (s == 1) {
                LogonBean logonBean = LogonApi.parseLogonBean(jsonObject
                        .getJSONObject("da"));
                logonBean.setToken(activity.token);

                // Preferences keyed by the saved phone number hold that user's LogonBean.
                AppPreferences store = new AppPreferences(activity.activity, activity.uspf.getPhoneNum());
                store.setLogonBean(logonBean);

                String url_status = UrlBean.getUrlPrex()
                        + "/GetWaitToBeLoadStatus";

                FinalHttp fhStatus = new FinalHttp();
                AppPreferences spf = null;
                spf = new AppPreferences(activity.activity);
                // If the current user's saved token equals this fixed value, no status request is
                // sent; the finally block still ends the login.
                if ("XXXXXXXXXXXXXXXX".equals(new AppPreferences(
                        activity.activity,
                        spf.getPhoneNum()).getLogonBean()
                        .getToken())) {
                    return;
                }
                // WaitStatusCallBack gets this callback as parent, the freshly parsed bean and the
                // unkeyed preferences.
                fhStatus.post(url_status,
                        RequestParamsFactory.createParams(activity.activity),
                        new WaitStatusCallBack(this, logonBean, spf));

            } else if (s == 0) {
                ToastUtils.show(jsonObject.getString("m"));
            } else {
                ToastUtils.show(jsonObject.getString("m"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(activity.activity.getResources().getString(
                    R.string.opt_failed));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path through the try, including right after the wait-status request is
            // posted.
            activity.endLogin();
        }
    }
}
