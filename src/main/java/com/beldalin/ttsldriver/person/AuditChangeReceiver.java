/*
 * When a received intent carries the audit-change action, the person detail screen refreshes its
 * audit status; intents with any other action are ignored.
 */
package com.beldalin.ttsldriver.person;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class AuditChangeReceiver implements ReceiverListener {

    final E6ActivityPersonDetail detailActivity;

    AuditChangeReceiver(E6ActivityPersonDetail activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("com.beldalin.ttsldriver.audsChanged".equals(intent.getAction())) {
            detailActivity.updataAuditStatus();
        }
    }
}
