/*
 * Handles the server reply to publishing a post from PublishDynamicActivity. Both success and
 * failure first dismiss the activity's dialog if one exists. When s equals "1", it opens
 * RewardActivity if a da object is present, then sets RESULT_OK with an intent aimed at retClass
 * and finishes. Status "2" goes to the auth helper, and other statuses toast m.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.rank.RewardActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class PublishResultCallBack extends AjaxCallBack {
    final PublishDynamicActivity activity;

    PublishResultCallBack(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String) t);
    }

    public void handleResponse(String str) {
        super.onSuccess(str);
        if (activity.dialog != null)
            activity.dialog.dismiss();
        try {

            JSONObject jobj = JSON.parseObject(str);
            if ("1".equals(jobj.getString("s"))) {
                JSONObject data = jobj.getJSONObject("da");
                // The reward screen is optional; without da, the activity still returns RESULT_OK
                // and closes.
                if (null != data) {
                    String tp = data.getString("tp");
                    String msg = data.getString("msg");
                    String expce = data.getString("expce");
                    String isupgrad = data.getString("isupgrad");
                    String gradid = (String) data.getString(
                            "gradid");
                    String upmsg = (String) data.getString("upmsg");
                    RewardActivity.start(activity.activity, tp, msg, expce,
                            isupgrad, gradid, upmsg);
                }

                Intent returnIntent = new Intent();
                returnIntent.setClass(activity.activity,
                        activity.retClass);
                // setResult must come before finish for the caller to receive RESULT_OK.
                activity.setResult(Activity.RESULT_OK,
                        returnIntent);
                activity.finish();
            } else if ("2".equals(jobj.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, jobj.getString("auth"));
            } else {
                ToastUtils.show(jobj.getString("m"));
            }

        } catch (JSONException e) {
            // A parse error leaves the screen open and shows no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        if (activity.dialog != null)
            activity.dialog.dismiss();
        // A network failure only toasts a fixed server-error string; the screen stays open.
        ToastUtils.show(R.string.server_error);
    }
}
