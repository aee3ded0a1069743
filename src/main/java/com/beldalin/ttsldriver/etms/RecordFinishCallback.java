/*
 * Posts message 1 to the recorder activity's handler when the recorder view reports that recording
 * has finished.
 */
package com.beldalin.ttsldriver.etms;

class RecordFinishCallback implements com.beldalin.ttsldriver.etms.view.RecordCallback
{
    final RecordTouchListener owner;

    RecordFinishCallback(RecordTouchListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFinish()
    {
        owner.activity.handler.sendEmptyMessage(1);
    }
}
