/*
 * Per-second countdown tick for the detail screen: each message increments the activity's
 * usedTime, redraws the remaining time as thedown minus usedTime, and posts the next tick one
 * second later.
 */
package com.beldalin.ttsldriver.graborder;

import android.os.Handler;
import android.os.Message;

class DetailCountdownHandler extends Handler {

    final GrabOrderDetailActivity activity;

    DetailCountdownHandler(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    // 重写handleMessage()方法，此方法在UI线程运行
    @Override
    public void handleMessage(Message msg) {
        // With thedown 60, the third tick shows 57.
        activity.usedTime++;

        // 刷新剩余时间显示
        activity.setMinSec(activity.thedown - activity.usedTime, activity.isoffer);
        // 发送消息给Handler，并且延迟1000毫秒，相当于1000毫秒之后继续发送消息执行handleMessage()方法
        activity.handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }
};
