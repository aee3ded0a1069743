/*
 * Handles the response for the first page of lotteries. On status 1 it stores the page count,
 * replaces the activity's list with the parsed items, hides the failure layout and restarts the
 * tick chain. Status 2 goes to the auth dialog helper, and any other status toasts the "m"
 * message. The refresh indicator is stopped on every success and failure path, and parseList is
 * shared with LotteryMoreLoadCallBack so both paths adjust st values the same way.
 */
package com.beldalin.ttsldriver.active;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.LotteryBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.List;

/**
 * 抽奖列表第一页：da 活动列表，tPg 总页数
 */
class LotteryListLoadCallBack extends AjaxCallBack<String> {
    private final LotteryListActivity activity;
    /**
     * The request start time in milliseconds, supplied by the caller and used by parseList to
     * estimate network delay.
     */
    private final long startTime;

    LotteryListLoadCallBack(LotteryListActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String t) {
        try {
            JSONObject json = JSON.parseObject(t);
            if (json.getIntValue("s") == 1) {
                activity.maxPage = json.getIntValue("tPg");
                List<LotteryBean> list = parseList(json, startTime);
                // Clearing and refilling keeps the same list instance that the adapter and the
                // handler read, rather than replacing the reference.
                activity.lotteries.clear();
                activity.lotteries.addAll(list);
                activity.adapter.notifyDataSetChanged();
                activity.failedLayout.setVisibility(View.GONE);
                activity.scrollHelper.restartCountdown();
            } else if (json.getIntValue("s") == 2) {
                AuthDialogHelper.handleAuthStatus(activity, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            // Parse errors, including a missing or malformed body, only log and toast; the
            // existing list stays as it was.
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        } finally {
            activity.listView.stopRefresh();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        ToastUtils.show(R.string.server_error);
        // The failure layout appears only when there is nothing to show, so existing rows stay
        // visible after a failed refresh.
        if (activity.lotteries.isEmpty()) {
            activity.failedLayout.setVisibility(View.VISIBLE);
        }
        activity.listView.stopRefresh();
    }

    /**
     * 解析活动列表，未开始的活动减去请求往返时间的一半
     */
    static List<LotteryBean> parseList(JSONObject json, long startTime) {
        List<LotteryBean> list = JSON.parseArray(json.getString("da"), LotteryBean.class);
        // This is half the round trip in whole seconds by integer division: a 5000 ms request
        // gives 5000 / 2000 = 2, which is subtracted from each st, while any request under 2000 ms
        // gives 0 and leaves values unchanged.
        int diff = (int) ((System.currentTimeMillis() - startTime) / 2000L);
        for (LotteryBean bean : list) {
            if ("0".equals(bean.getCs()) && bean.getSt() != null && diff > 0) {
                // The value is clamped at 0, so a long delay never makes it negative; for example,
                // st "1" with diff 2 becomes "0".
                bean.setSt(String.valueOf(Math.max(0, Integer.parseInt(bean.getSt()) - diff)));
            }
        }
        return list;
    }
}
