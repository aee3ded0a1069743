package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.person.GradeActivity;

class GradeClickListener2 implements android.view.View.OnClickListener {
    final DynamicDescActivity activity;

    GradeClickListener2(DynamicDescActivity dynamicdescactivity) {
        super();
        activity = dynamicdescactivity;
    }

    @Override
    public void onClick(View view) {
        GradeActivity.start(activity.mContext, 2);
    }
}
