package com.beldalin.ttsldriver.etms;

import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
    final VedioRecorderActivity activity;

    BackClickListener2(VedioRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}
