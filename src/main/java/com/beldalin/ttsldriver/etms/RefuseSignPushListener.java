package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

/** After receiving a Jpush, calls the dealing logic. */
class RefuseSignPushListener implements ReceiverListener {
    final RefuseSignActivity activity;

    RefuseSignPushListener(RefuseSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dealReceiver(intent);
    }
}
