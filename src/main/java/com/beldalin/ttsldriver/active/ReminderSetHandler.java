/*
 * Runs once the calendar reminder has been stored. It disables the submit button with an "already
 * set" label and posts a LotteryBean on the default EventBus. The bean carries the activity id, cs
 * "0" and ss "1", so subscribers can mark this lottery as not started with a reminder set.
 */
package com.beldalin.ttsldriver.active;

import com.beldalin.ttsldriver.bean.LotteryBean;

import de.greenrobot.event.EventBus;

/**
 * 设置日历提醒成功
 */
class ReminderSetHandler implements ReminderSetListener {
    private final LotteryDetailsActivty activity;

    ReminderSetHandler(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onReminderSet() {
        activity.btn_submit.setText("已设置提醒");
        activity.btn_submit.setEnabled(false);
        LotteryBean lotteryCodeBean = new LotteryBean();
        lotteryCodeBean.setId(activity.id);
        //抽奖状态为未开始
        lotteryCodeBean.setCs("0");
        //设置提醒状态为已设置提醒
        lotteryCodeBean.setSs("1");
        EventBus.getDefault().post(lotteryCodeBean);
    }
}
