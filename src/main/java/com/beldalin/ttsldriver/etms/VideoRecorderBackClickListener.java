/*
 * Makes a click on its view act like the system back key by calling the recorder activity's
 * onBackPressed.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

class VideoRecorderBackClickListener implements View.OnClickListener
{
    final VedioRecorderActivity activity;

    VideoRecorderBackClickListener(VedioRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
