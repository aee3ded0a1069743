/*
 * Opens ViewPagerActivity on the activity's photoPaths, starting at the position fixed when this
 * listener was built, with false as the last flag.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;

import com.beldalin.ttsldriver.drivercommunity.ViewPagerActivity;

class PhotoClickListener implements View.OnClickListener {
    final MyBillDetailActivity activity;
    final int position;

    PhotoClickListener(MyBillDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;

    }

    @Override
    public void onClick(View arg0) {
        ViewPagerActivity.start(activity.context, position, activity.photoPaths, false);
    }
}
