/*
 * Handler that, on a message with what 1, lowers the text cdown of each map in the main activity's
 * list by one and then redraws the adapter.
 */
package com.beldalin.ttsldriver.graborder;

import android.os.Handler;
import android.os.Message;

class MainRefreshHandler extends Handler {

    final GrabOrderMainActivity activity;

    MainRefreshHandler(GrabOrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {    // 刷新adapter
            for (int i = 0; i < activity.list.size(); i++) {
                // Each cdown must be numeric text; values at zero or below are left unchanged, so
                // "1" becomes "0" and then stays.
                if (Long.valueOf(activity.list.get(i).get("cdown")) > 0) {
                    activity.list.get(i).put("cdown", "" + (Long.valueOf(activity.list.get(i).get("cdown")) - 1));
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
