/*
 * Opens the grade screen from a row's grade icon by calling GradeActivity.start with the
 * activity's context and the value 2.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;

import com.beldalin.ttsldriver.person.GradeActivity;

class GradeClickListener implements View.OnClickListener {
    final DynamicActiveAdapter adapter;

    GradeClickListener(DynamicActiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GradeActivity.start(adapter.activity.mContext, 2);
    }
}
