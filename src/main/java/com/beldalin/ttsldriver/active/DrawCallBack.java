/*
 * Handles the HTTP reply to a lottery draw submission and writes the result into the details
 * activity's views and fields. A success body is parsed as JSON. s=1 shows the result panel with a
 * button wired to ResultClickListener, s=2 goes to the auth dialog helper, and s=0 shows the
 * server message. A network failure instead shows a fixed consolation text with a dismiss-only
 * button. In every case the drawing indicator rl_lottering is hidden.
 */
package com.beldalin.ttsldriver.active;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.LotteryBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 抽奖提交结果回调
 */
class DrawCallBack extends AjaxCallBack<String> {
    final LotteryDetailsActivty activity;

    DrawCallBack(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        handleSubmitResponse(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);

        // The indicator is hidden first, then the result panel is filled and shown.
        // ResultDismissListener only closes the panel, so no prize action is offered.
        activity.rl_lottering.setVisibility(View.GONE);
        activity.tv_result.setText("继续加油，运气马上爆表！");
        activity.btn_comfirm.setText("好的");
        activity.btn_comfirm.setOnClickListener(new ResultDismissListener(this));
        activity.rl_result.setVisibility(View.VISIBLE);
    }


    public void handleSubmitResponse(String t) {
        super.onSuccess(t);
        try {
            JSONObject json = JSON.parseObject(t);
            // rs "1" and "2" both get the show-off label; any other rs, including "0" or a missing
            // value, gets the plain OK label.
            if (json.getIntValue("s") == 1) {
                final String resultState = json.getString("rs");
                activity.tv_result.setText(json.getString("msg"));
                if ("1".equals(resultState)) {
                    activity.btn_comfirm.setText("炫耀一下");
                } else if ("2".equals(resultState)) {
                    activity.btn_comfirm.setText("炫耀一下");
                } else {
                    activity.btn_comfirm.setText("好的");
                }
                // The listener keeps the whole reply, so it can later read the prize field when rs
                // is "1" or "2".
                activity.btn_comfirm.setOnClickListener(new ResultClickListener(this, resultState, json));
                activity.rl_result.setVisibility(View.VISIBLE);
                //抽奖次数已经用完，不可再抽奖
                if ("0".equals(resultState)) {
                    activity.btn_submit.setEnabled(false);
                    activity.btn_submit.setText("已抢完");
                    activity.activeStatus = "2";

                    LotteryBean lotteryCodeBean = new LotteryBean();
                    lotteryCodeBean.setId(activity.id);
                    //抽奖次数已用完
                    lotteryCodeBean.setCs("2");
                    lotteryCodeBean.setSs("");
                    EventBus.getDefault().post(lotteryCodeBean);
                    //抽奖结束后查询所有中奖名单
                    activity.searchWinList(false);
                }else{
                    // After other results, the winner list is queried again only while
                    // isNeedReload is true; WinListCallBack clears that flag once it receives more
                    // than four winners.
                    if(activity.isNeedReload){
                        //抽奖成功后如果没有拉到所有名单，再次查询，看能否拉取到更多中奖名单
                        activity.searchWinList(false);
                    }
                }
            } else if (json.getIntValue("s") == 2) {
                //auth状态不正常
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else if (json.getIntValue("s") == 0) {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        } finally {
            // Runs even when parsing throws, so the indicator never stays on screen after a reply
            // arrives.
            activity.rl_lottering.setVisibility(View.GONE);
        }
    }
}
