/*
 * Implements press-and-hold recording. Pressing down starts the recorder view. Lifting the finger
 * either finishes through the activity's handler or, when the recording is too short, deletes the
 * file, stops recording and shows a too-short toast.
 */
package com.beldalin.ttsldriver.etms;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class RecordTouchListener implements View.OnTouchListener
{
    final VedioRecorderActivity activity;

    RecordTouchListener(VedioRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            activity.recorderView.startRecord(new RecordFinishCallback(this));
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // The count must exceed 1 to be kept, so a count of exactly 1 counts as too short.
            if (activity.recorderView.getTimeCount() > 1)
            {
                activity.handler.sendEmptyMessage(1);
            }
            else
            {
                if (activity.recorderView.getmVecordFile() != null)
                {
                    activity.recorderView.getmVecordFile().delete();
                }
                activity.recorderView.stopRecord();
                Toast.makeText(activity, "视频录制时间太短",
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Returning true consumes every event, which is what lets the view receive ACTION_UP after
        // ACTION_DOWN.
        return true;
    }
}
