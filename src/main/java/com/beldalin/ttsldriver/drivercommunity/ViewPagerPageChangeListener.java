package com.beldalin.ttsldriver.drivercommunity;

import android.support.v4.view.dw;

import com.beldalin.ttsldriver.R;

/**
 * ViewPager page change listener.
 */
class ViewPagerPageChangeListener implements dw {

    final ViewPagerActivity activity;

    ViewPagerPageChangeListener(ViewPagerActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {
    }

    @Override
    public void a(int arg0) {
    }

    @Override
    public void b(int arg0) {
        activity.pendingCount = arg0;
        activity.indicatorView.setText((arg0 + 1) + "/" + activity.fragments.size());
        if (((ImagePageFragment) activity.fragments.get(arg0)).getFitToScreen()) {
            activity.selectView.setImageResource(R.mipmap.view_pic_select);
        } else {
            activity.selectView.setImageResource(R.mipmap.view_pic_unselect);
        }
    }
}
