/*
 * Timer task that runs on the Timer's background thread and forwards each tick to the list
 * activity's mHandler as a message with what 1.
 */
package com.beldalin.ttsldriver.graborder;

import android.os.Message;

import java.util.TimerTask;

class GrabListTimerTask extends TimerTask {

    final GrabOrderListCallBack owner;

    GrabListTimerTask(GrabOrderListCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 1;
        owner.activity.mHandler.sendMessage(msg);
    }
}
