/*
 * Per-second tick for GrabOrderMainActivity: each message increments usedTime, redraws the list
 * through notifyDataSetChanged and posts the next tick one second later, so one posted message
 * keeps the loop going.
 */
package com.beldalin.ttsldriver.graborder;

import android.os.Handler;
import android.os.Message;

class MainCountdownHandler extends Handler {

    final GrabOrderMainActivity activity;

    MainCountdownHandler(GrabOrderMainActivity activity) {
        this.activity = activity;
    }

    // 重写handleMessage()方法，此方法在UI线程运行
    @Override
    public void handleMessage(Message msg) {
        activity.usedTime++;
        activity.adapter.notifyDataSetChanged();
        // 发送消息给Handler，并且延迟1000毫秒，相当于1000毫秒之后继续发送消息执行handleMessage()方法
        activity.handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }
};
