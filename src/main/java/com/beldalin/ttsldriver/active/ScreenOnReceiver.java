/*
 * Reloads the lottery details when the screen turns on by calling getDetails on the activity it
 * was built with; every other broadcast action is ignored.
 */
package com.beldalin.ttsldriver.active;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕唤醒后刷新抽奖详情
 */
class ScreenOnReceiver extends BroadcastReceiver {
    private final LotteryDetailsActivty activity;

    ScreenOnReceiver(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            activity.getDetails();
        }
    }
}
