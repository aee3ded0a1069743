package com.beldalin.ttsldriver.etms;

import android.view.View;

/** Back button click listener that simply triggers the back handler. */
class BackClickListener implements View.OnClickListener {
    final RecordingActivity activity;

    BackClickListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }

}
