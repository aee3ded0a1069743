package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {

    final PublishDynamicActivity activity;

    SubmitClickListener2(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onClickSubmit();
    }
}
