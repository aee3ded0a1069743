/*
 * Opens GradeActivity with argument 2 from the fragment's activity when a row's grade icon is
 * tapped.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.beldalin.ttsldriver.person.GradeActivity;

class GradeClickListener implements View.OnClickListener {
    final DriverCommunityAdapter host;

    GradeClickListener(DriverCommunityAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GradeActivity.start(host.host.activity, 2);
    }
}
