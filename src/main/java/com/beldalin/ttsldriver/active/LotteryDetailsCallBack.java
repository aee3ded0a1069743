/*
 * Parses the lottery details reply and sets the activity's state and views from it. The cs value
 * sets the submit button: 2 ended, 1 open, 0 not started. For 0, the st countdown in seconds is
 * reduced by half the round trip, and then either opens the lottery at once or starts
 * activity.runnable on the handler. A reminder button is offered only when more than 180 seconds
 * remain. The code then fills the goods name, price, description and image, requests the winner
 * list unless the lottery has not started, and posts the ended state on EventBus. The loading
 * dialog closes on every outcome.
 */
package com.beldalin.ttsldriver.active;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.LotteryBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 活动详情
 */
class LotteryDetailsCallBack extends AjaxCallBack<String> {
    private final LotteryDetailsActivty activity;
    /**
     * Time in milliseconds when the details request was sent; it is used to estimate how stale the
     * server's countdown is.
     */
    private final long startTime;

    LotteryDetailsCallBack(LotteryDetailsActivty activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String t) {
        handleDetailsResponse(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // On a network failure, the data panel is swapped for the failure panel and the loading
        // dialog is closed.
        super.onFailure(t, strMsg);
        activity.closeDialog(activity.loadingDialog);
        activity.ll_data.setVisibility(View.GONE);
        activity.ll_fail.setVisibility(View.VISIBLE);
        ToastUtils.show(R.string.server_error);

    }


    public void handleDetailsResponse(String t) {
        long receiveTime = System.currentTimeMillis();
        super.onSuccess(t);
        try {
            JSONObject json = JSON.parseObject(t);
            if (json.getIntValue("s") == 1) {
                JSONObject jsonObject = JSON.parseObject(json.getString("da"));
                activity.activeStatus = jsonObject.getString("cs");
                if ("2".equals(activity.activeStatus)) {
                    //抽奖活动已经结束
                    activity.btn_submit.setText("已抢完");
                    activity.btn_submit.setEnabled(false);
                } else if ("1".equals(activity.activeStatus)) {
                    //可以抽奖了
                    activity.btn_submit.setText("点我抽奖");
                    activity.btn_submit.setEnabled(true);
                } else if ("0".equals(activity.activeStatus)) {
                    //抽奖未开始，设置开始倒计时
                    activity.countdown = Integer.parseInt(jsonObject.getString("st"));
                    //减去请求往返时间的一半
                    int diff = (int) ((System.currentTimeMillis() - startTime) / 2000L);
                    // Subtracts only when the countdown is at least diff. With countdown 1 and
                    // diff 2, the countdown stays 1 rather than going negative.
                    if (diff > 0 && activity.countdown >= diff) {
                        activity.countdown = activity.countdown - diff;
                    }
                    // A countdown of zero or less, whether sent by the server or produced by the
                    // adjustment, opens the lottery at once and sets activeStatus to "1".
                    if (activity.countdown <= 0) {
                        //倒计时已结束，可以抽奖
                        activity.btn_submit.setText("点我抽奖");
                        activity.btn_submit.setEnabled(true);
                        activity.activeStatus = "1";
                    } else {
                        // Pending callbacks are removed before posting, so loading the details
                        // again does not leave two copies of the runnable ticking the same
                        // countdown.
                        activity.handler.removeCallbacks(activity.runnable);
                        activity.handler.postDelayed(activity.runnable, 0);

                        // 180 seconds is the same lead time as the 3-minute calendar alert. At 180
                        // or fewer seconds the button text and enabled state are not changed here.
                        if (activity.countdown > 3 * 60) {
                            //现在距离活动开始超过3分钟，才显示提醒按钮
                            activity.settingStatus = jsonObject.getString("ss");
                            // An ss value other than "0" or "1" leaves the button unchanged.
                            if ("0".equals(activity.settingStatus)) {
                                //未设置提醒
                                activity.btn_submit.setText("提醒我");
                                activity.btn_submit.setEnabled(true);
                            } else if ("1".equals(activity.settingStatus)) {
                                //已设置提醒
                                activity.btn_submit.setText("已设置提醒");
                                activity.btn_submit.setEnabled(false);
                            }
                        }
                    }
                }
                activity.name = jsonObject.getString("gn");
                activity.picurl = jsonObject.getString("purl");
                activity.beginTime = jsonObject.getString("bt");
                activity.tv_name.setText(activity.name);
                activity.lb_price.setText("京东价：");
                // A gp of "0" shows the no-quote text; any other value is shown after a yuan sign.
                activity.tv_price.setText("0".equals(jsonObject.getString("gp")) ? "暂无报价" : ("￥" + jsonObject.getString("gp")));
                activity.tv_discribe.setText(jsonObject.getString("gr"));
                // A new BitmapUtils is created for each reply, with memory and disk caching; the
                // default image is shown while loading and when loading fails.
                BitmapUtils bitmapUtils = new BitmapUtils(activity.mContext);
                bitmapUtils.configMemoryCacheEnabled(true).configDiskCacheEnabled(true);
                bitmapUtils.configDefaultLoadingImage(R.mipmap.img_default);
                bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_default);
                bitmapUtils.display(activity.iv_bigpic, activity.picurl);
                activity.ll_data.setVisibility(View.VISIBLE);
                activity.ll_fail.setVisibility(View.GONE);

                //如果未开抽，不需要查询
                if (!"0".equals(activity.activeStatus)) {
                    //获取最新中奖名单
                    activity.searchWinList(false);
                }
                // The same ended-state broadcast as in DrawCallBack: the activity id with cs "2"
                // and an empty ss.
                if ("2".equals(activity.activeStatus)) {
                    LotteryBean lotteryCodeBean = new LotteryBean();
                    lotteryCodeBean.setId(activity.id);
                    //抽奖次数已用完
                    lotteryCodeBean.setCs("2");
                    lotteryCodeBean.setSs("");
                    EventBus.getDefault().post(lotteryCodeBean);
                }
            } else if (json.getIntValue("s") == 2) {
                // For s=2 the data and failure panels keep their current visibility; only the auth
                // helper runs.
                AuthDialogHelper.handleAuthStatus(activity.mContext, json.getString("auth"));
            } else if (json.getIntValue("s") == 0) {
                ToastUtils.show(json.getString("m"));
                activity.ll_data.setVisibility(View.GONE);
                activity.ll_fail.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.opt_failed);
        } finally {
            activity.closeDialog(activity.loadingDialog);
        }
    }
}
