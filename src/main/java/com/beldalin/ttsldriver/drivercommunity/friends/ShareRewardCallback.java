/*
 * Handles the share-reward reply for LingQuActivity through the afinal AjaxCallBack API. On "s"
 * "1" it broadcasts DRIVER_SHARE_DYNAMIC and, when a "da" object is present, opens RewardActivity
 * with six of its fields. "s" "2" goes to AuthDialogHelper. Other replies, parse errors and
 * network failures leave the screen unchanged.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.rank.RewardActivity;

import net.tsz.afinal.http.AjaxCallBack;

class ShareRewardCallback extends AjaxCallBack {

    private final LingQuActivity activity;

    ShareRewardCallback(LingQuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        handleShareResult((String) result);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
    }

    public void handleShareResult(String result) {
        try {
            JSONObject json = JSON.parseObject(result);

            if ("1".equals(json.getString("s"))) {
                // The broadcast goes out before "da" is checked, so it is sent even when no reward
                // details come back.
                this.activity.sendBroadcast(new
                        Intent("com.beldalin.ttsldriver.DRIVER_SHARE_DYNAMIC"));

                JSONObject shareResult = json.getJSONObject("da");

                if (shareResult != null) {
                    // getString returns null for a missing key, and each value is passed on to
                    // RewardActivity.start as is.
                    String reward = shareResult.getString("tp");
                    String msg = shareResult.getString("msg");
                    String expense = shareResult.getString("expce");
                    String isupgrad = shareResult.getString("isupgrad");
                    String gradid = shareResult.getString("gradid");
                    String upmsg = shareResult.getString("upmsg");

                    RewardActivity.start(this.activity.activity, reward, msg, expense, isupgrad, gradid,
                            upmsg);
                }
            } else if ("2".equals(json.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(this.activity.activity,
                        json.getString("auth"));
            }
        } catch (Exception e) {
            // A parse error, including a null result from an empty body, is only printed.
            e.printStackTrace();
        }
    }

}
