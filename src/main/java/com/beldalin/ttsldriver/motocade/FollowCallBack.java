/*
 * Handles the response to a follow or unfollow request from TeamDetailActivity. On success it
 * switches the activity's status between "1" and "3", swaps the centre button's label, enables or
 * disables the right button, and sends the matching broadcast, which MyTeamFragment handles by
 * reloading its list. Both the success and failure callbacks make the centre button clickable
 * again and dismiss the progress dialog.
 */
package com.beldalin.ttsldriver.motocade;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

class FollowCallBack extends AjaxCallBack {
    final TeamDetailActivity activity;

    @Override
    public void onSuccess(Object msg) {
        parseFollowResult((String) msg);
    }

    public void parseFollowResult(String s) {
        super.onSuccess(s);
        try {
            activity.btn_center.setClickable(true);
            JSONObject responseJson = JSON.parseObject(s);
            if ("1".equals(responseJson.getString("s"))) {
                // Status "1" means not followed, so success marks the company as followed with
                // status "3"; any other value is treated as followed and returns to "1".
                if ("1".equals(activity.status)) {
                    activity.status = "3";
                    activity.btn_center.setText("取消关注");
                    activity.btn_right.setEnabled(true);
                    activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.ATENT_CORP"));
                } else {
                    activity.status = "1";
                    activity.btn_center.setText("关注");
                    activity.btn_right.setEnabled(false);
                    activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.UNATENT_CORP"));
                }
            } else if ("2".equals(responseJson.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.mContext, responseJson.getString("auth"));
            } else {
                ToastUtils.show(responseJson.getString("m"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.btn_center.setClickable(true);
        ToastUtils.show(R.string.server_error);
        activity.dialog.dismiss();
    }

    FollowCallBack(TeamDetailActivity teamDetailActivity) {
        activity = teamDetailActivity;
    }
}
