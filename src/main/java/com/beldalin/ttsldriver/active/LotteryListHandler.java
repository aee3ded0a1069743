/*
 * Handles messages on the looper of the thread that created it and drives two timed updates on the
 * lottery list. MSG_WINNER puts a text into the winner banner. MSG_TICK lowers the st value of
 * items whose cs is "0" and redraws the list, rescheduling itself every 1000 ms while any item
 * still had a positive value; restartCountdown resets that chain after the list data changes.
 */
package com.beldalin.ttsldriver.active;

import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.bean.LotteryBean;

/**
 * 抽奖列表的主线程处理：滚动中奖名单、每秒更新未开始活动的倒计时
 */
class LotteryListHandler extends Handler {
    static final int MSG_WINNER = 0;
    static final int MSG_TICK = 1;

    private final LotteryListActivity activity;

    LotteryListHandler(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued after the activity starts finishing are dropped, and a dropped
        // tick is not rescheduled, which ends the chain.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_WINNER:
                activity.winnerText.setText((String) msg.obj);
                break;
            case MSG_TICK:
                // For example, with items at 3 and 0, the 3 becomes 2 and counting turns true, so
                // another tick is queued; once every value reaches 0 no tick is sent and the chain
                // stops.
                boolean counting = false;
                for (LotteryBean bean : activity.lotteries) {
                    if ("0".equals(bean.getCs()) && bean.getSt() != null) {
                        int time = Integer.parseInt(bean.getSt());
                        if (time > 0) {
                            bean.setSt(String.valueOf(time - 1));
                            counting = true;
                        }
                    }
                }
                activity.adapter.notifyDataSetChanged();
                if (counting) {
                    sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
                break;
        }
    }

    /**
     * 列表数据更新后重新开始倒计时
     */
    void restartCountdown() {
        // Removing pending ticks first keeps a single tick chain alive; without it each data load
        // would add another chain and values would drop faster than once per second.
        removeMessages(MSG_TICK);
        sendEmptyMessageDelayed(MSG_TICK, 1000);
    }
}
