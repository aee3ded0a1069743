/*
 * Reloads InterActionActivity's list through initData whenever the push receiver passes on a
 * broadcast; the intent's contents are not read.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class InterActionPushListener implements ReceiverListener {
    final InterActionActivity activity;

    InterActionPushListener(InterActionActivity interactionactivity) {
        super();
        activity = interactionactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.initData();
    }
}
