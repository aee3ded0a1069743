/*
 * Fetches the winner texts in "da" and, when at least one is present, hands them to the activity
 * to rotate in the banner. Status 2 triggers the auth dialog helper. Other statuses, empty lists,
 * parse errors and network failures leave the banner untouched and show nothing to the user.
 */
package com.beldalin.ttsldriver.active;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.List;

/**
 * 活动规则：da 为中奖名单提示文字，取到后开始轮播
 */
class LotteryTipCallBack extends AjaxCallBack<String> {
    private final LotteryListActivity activity;

    LotteryTipCallBack(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        try {
            JSONObject json = JSON.parseObject(t);
            if (json.getIntValue("s") == 1) {
                List<String> names = JSON.parseArray(json.getString("da"), String.class);
                // A missing or empty array starts no rotation, so startNameScroll only ever
                // receives a list with at least one text.
                if (names != null && names.size() > 0) {
                    activity.startNameScroll(names);
                }
            } else if (json.getIntValue("s") == 2) {
                AuthDialogHelper.handleAuthStatus(activity, json.getString("auth"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
