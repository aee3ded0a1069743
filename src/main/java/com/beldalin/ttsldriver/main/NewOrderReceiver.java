/*
 * Reloads the new-order list from page 1, with the loading layout shown, when a NEW_ORDER_FRAGMENT
 * broadcast arrives; other actions are ignored.
 */
package com.beldalin.ttsldriver.main;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.CallbackReceiver;

class NewOrderReceiver extends CallbackReceiver {

    final NewOrderFragment fragment;

    NewOrderReceiver(NewOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("NEW_ORDER_FRAGMENT".equals(intent.getAction()))
            fragment.loadOrders(0);
    }

}
