/*
 * Keeps ViewPagerActivity's state in step with the visible page. It records the index in
 * pendingCount, which ViewPagerSelectClickListener reads. It also updates the one-based counter
 * and sets the select icon from the page fragment's fit flag.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.support.v4.view.ViewPager;

import com.beldalin.ttsldriver.R;

/**
 * ViewPager page change listener.
 */
class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final ViewPagerActivity activity;

    ViewPagerPageChangeListener(ViewPagerActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.pendingCount = arg0;
        // The counter is one-based: index 2 of 5 pages shows 3/5.
        activity.indicatorView.setText((arg0 + 1) + "/" + activity.fragments.size());
        if (((ImagePageFragment) activity.fragments.get(arg0)).getFitToScreen()) {
            activity.selectView.setImageResource(R.mipmap.view_pic_select);
        } else {
            activity.selectView.setImageResource(R.mipmap.view_pic_unselect);
        }
    }
}
