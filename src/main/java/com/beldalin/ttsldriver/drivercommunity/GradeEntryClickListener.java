/*
 * Opens GradeActivity from DynamicDescActivity when the bound view is clicked, always passing 2 as
 * the second argument.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.person.GradeActivity;

class GradeEntryClickListener implements android.view.View.OnClickListener {
    final DynamicDescActivity activity;

    GradeEntryClickListener(DynamicDescActivity dynamicdescactivity) {
        super();
        activity = dynamicdescactivity;
    }

    @Override
    public void onClick(View view) {
        GradeActivity.start(activity.mContext, 2);
    }
}
