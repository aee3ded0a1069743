/*
 * Created in the activity's field initializer, so it handles messages on the main thread. It
 * redraws the list when CountdownTask posts message 7 and ignores other messages, and any message
 * while the adapter is null.
 */
package com.beldalin.ttsldriver.grad.active;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class RefreshHandler extends Handler {
    final RadBagListActivity activity;

    RefreshHandler(RadBagListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.adapter != null) {
            switch (msg.what) {
                case 7:
                    activity.adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
