/*
 * Forwards push broadcasts to the receipt screen: each received intent is passed unchanged to
 * CallBackOrderActivity.dealReceiver, and the context argument is not used.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class PushMessageReceiver implements ReceiverListener {

    final CallBackOrderActivity activity;

    PushMessageReceiver(CallBackOrderActivity callBackOrderActivity) {
        activity = callBackOrderActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        activity.dealReceiver(paramIntent);
    }
}
