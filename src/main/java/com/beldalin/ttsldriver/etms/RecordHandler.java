/*
 * Calls the activity's finishRecording for every message it receives, whatever the message's what
 * value.
 */
package com.beldalin.ttsldriver.etms;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler
{
    final VedioRecorderActivity activity;

    RecordHandler(VedioRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.finishRecording();
    }
}
