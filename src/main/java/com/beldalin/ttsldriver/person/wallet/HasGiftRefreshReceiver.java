/*
 * Local broadcast receiver, registered by HasGiftFragment. It restarts the fragment's list refresh
 * when action ACTION_REFRESH_HASGIFT arrives and ignores every other action.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HasGiftRefreshReceiver extends BroadcastReceiver{
    final HasGiftFragment fragment;

    HasGiftRefreshReceiver(HasGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_REFRESH_HASGIFT".equals(intent.getAction())) {
            fragment.listView.startRefresh();
        }
    }
}
