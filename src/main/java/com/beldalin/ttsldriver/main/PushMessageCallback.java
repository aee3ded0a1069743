/*
 * Listener put on the fragment's data receiver once the driver confirms starting transport. On
 * each received intent it calls the fragment's sendStartRequest with that intent plus the tapped
 * order's type and id.
 */
package com.beldalin.ttsldriver.main;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class PushMessageCallback implements ReceiverListener {

    final SubmitTransportCallback owner;

    PushMessageCallback(SubmitTransportCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.owner.owner.adapter.owner.sendStartRequest(intent,
                owner.owner.owner.order.getOrderType(), owner.owner.owner.order.getOrderId());
    }
}
