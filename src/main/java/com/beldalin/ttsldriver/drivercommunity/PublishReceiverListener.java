/*
 * Receiver listener that passes every received intent to PublishDynamicActivity.dealReceiver,
 * ignoring the context argument.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class PublishReceiverListener implements ReceiverListener {
    final PublishDynamicActivity activity;

    PublishReceiverListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dealReceiver(intent);
    }
}
