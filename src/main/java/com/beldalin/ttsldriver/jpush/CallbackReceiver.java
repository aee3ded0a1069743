/*
 * Broadcast receiver that hands every received intent to a pluggable ReceiverListener.
 */
package com.beldalin.ttsldriver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {

    /**
     * Null until setListener is called; broadcasts arriving before then are dropped.
     */
    private ReceiverListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(listener!=null)
            listener.onReceive(context,intent);
    }

    public void setListener(ReceiverListener listener){
        this.listener = listener;
    }
}
