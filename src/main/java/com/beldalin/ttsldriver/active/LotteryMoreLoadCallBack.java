/*
 * Handles the response for a further page of lotteries and appends the parsed items to the
 * activity's list. The footer view, if it was added, is removed on every outcome. Any outcome
 * other than status 1, whether a server status, an exception or a network failure, decrements the
 * activity's page counter, so a failed page does not count as loaded.
 */
package com.beldalin.ttsldriver.active;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 抽奖列表加载下一页
 */
class LotteryMoreLoadCallBack extends AjaxCallBack<String> {
    private final LotteryListActivity activity;
    private final long startTime;

    LotteryMoreLoadCallBack(LotteryListActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String t) {
        // The footer comes off before parsing, so it is gone even if parsing throws.
        removeFooter();
        try {
            JSONObject json = JSON.parseObject(t);
            if (json.getIntValue("s") == 1) {
                activity.maxPage = json.getIntValue("tPg");
                activity.lotteries.addAll(LotteryListLoadCallBack.parseList(json, startTime));
                activity.adapter.notifyDataSetChanged();
                activity.scrollHelper.restartCountdown();
                // Returning here is what skips the page decrement below; every other branch,
                // including exceptions, reaches it.
                return;
            } else if (json.getIntValue("s") == 2) {
                AuthDialogHelper.handleAuthStatus(activity, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        }
        activity.page--;
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        removeFooter();
        activity.page--;
        ToastUtils.show(R.string.server_error);
    }

    private void removeFooter() {
        // The flag keeps removeFooterView from running twice and tells the activity the footer may
        // be added again.
        if (activity.isFooterAdded) {
            activity.listView.removeFooterView(activity.footerView);
            activity.isFooterAdded = false;
        }
    }
}
