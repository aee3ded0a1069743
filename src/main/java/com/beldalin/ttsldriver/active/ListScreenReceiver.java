/*
 * Starts the lottery list's refresh when the screen turns on by calling startRefresh on the owning
 * activity's list view; every other broadcast action is ignored. It keeps the activity it was
 * built with, and registering it is left to that activity.
 */
package com.beldalin.ttsldriver.active;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕唤醒后刷新抽奖列表
 */
class ListScreenReceiver extends BroadcastReceiver {
    private final LotteryListActivity activity;

    ListScreenReceiver(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            activity.listView.startRefresh();
        }
    }
}
