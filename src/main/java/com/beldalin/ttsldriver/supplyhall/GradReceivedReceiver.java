/*
 * Broadcast receiver that restarts the supply hall list refresh when an intent with the app's
 * gradReceived action arrives; any other action is ignored.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GradReceivedReceiver extends BroadcastReceiver {

    final SupplyHallActivity activity;

    GradReceivedReceiver(SupplyHallActivity supplyHallActivity) {
        activity = supplyHallActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.beldalin.ttsldriver.gradReceived".equals(intent.getAction())) {
            activity.lv_supply_hall.startRefresh();
        }
    }
}
