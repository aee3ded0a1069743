/*
 * Broadcast receiver that closes the gift voucher screen when it receives an intent whose action
 * is ACTION_CLOSE_GIFT; any other action is ignored.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭礼券页面广播
 */
class CloseGiftReceiver extends BroadcastReceiver {
    final GiftVoucherActivity activity;
    
    CloseGiftReceiver(GiftVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_CLOSE_GIFT".equals(intent.getAction())) {
            activity.finish();
        }
    }
    
}
