/*
 * Broadcast receiver that, on the "com.beldalin.ttsldriver.gradOrder" action, starts a refresh of
 * the main activity's lv_supply_hall list; other actions are ignored.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GrabReceivedReceiver extends BroadcastReceiver {

    final GrabOrderMainActivity activity;

    GrabReceivedReceiver(GrabOrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.beldalin.ttsldriver.gradOrder".equals(intent.getAction())) {
            activity.lv_supply_hall.startRefresh();
        }
    }
}
