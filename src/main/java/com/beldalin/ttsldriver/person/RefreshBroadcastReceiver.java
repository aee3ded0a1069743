/*
 * Calls listView.startRefresh() on MyBillListActivity whenever it receives a broadcast. Which
 * broadcasts reach it depends on where it is registered.
 */
package com.beldalin.ttsldriver.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {
    final MyBillListActivity activity;
    RefreshBroadcastReceiver(MyBillListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // 刷新列表
        activity.listView.startRefresh();
    }
}
