/*
 * Callback contract for broadcasts that CallbackReceiver forwards, with the same arguments.
 */
package com.beldalin.ttsldriver.jpush;

import android.content.Context;
import android.content.Intent;

public interface ReceiverListener {
    void onReceive(Context context, Intent intent);
}
