/*
 * Reloads the fragment's list as a refresh, type 1, whenever the FINISH_BAK_FRAGMENT broadcast
 * arrives; the fragment registers it in initViews and unregisters it in onDestroy.
 */
package com.beldalin.ttsldriver.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    private final MyWaybillFragment fragment;

    RefreshReceiver(MyWaybillFragment nt) {
        fragment = nt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("FINISH_BAK_FRAGMENT".equals(intent.getAction())) {

            fragment.loadData(1);
        }
    }
}
