/*
 * Lets other parts of the app act on the open bill screen by broadcast:
 * ACTION_CLOSR_TRANSPORT_BILL finishes it and ACTION_REFRESH_TRANSPORT_BILL reloads the bill. Any
 * other action is ignored.
 */
package com.beldalin.ttsldriver.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 运单页面广播接收器
 */
class TransportBillReceiver extends BroadcastReceiver {
    final TransportBillActivity activity;

    TransportBillReceiver(TransportBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Matched exactly as spelled, so senders must use this same string.
        if ("ACTION_CLOSR_TRANSPORT_BILL".equals(intent.getAction())) {
            activity.finish();
        } else if ("ACTION_REFRESH_TRANSPORT_BILL".equals(intent.getAction())) {
            activity.loadBill();
        }
    }
}
