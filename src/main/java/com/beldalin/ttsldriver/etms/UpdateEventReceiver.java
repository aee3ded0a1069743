/*
 * Forwards each received broadcast to UpdateEventActivity.dealReceiver, passing on only the
 * intent.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class UpdateEventReceiver
        implements ReceiverListener
{

    UpdateEventReceiver(UpdateEventActivity updateEventActivity)
    {
        activity = updateEventActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.dealReceiver(intent);
    }

    final UpdateEventActivity activity;
}
