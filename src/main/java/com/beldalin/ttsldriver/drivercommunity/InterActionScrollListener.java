/*
 * Requests the next page of InterActionActivity's list when scrolling stops at the last row. It
 * does so only while fewer rows than recordCount are loaded and no loading footer is showing.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.widget.AbsListView;

import net.tsz.afinal.FinalHttp;

class InterActionScrollListener implements android.widget.AbsListView.OnScrollListener {
    final InterActionActivity activity;

    InterActionScrollListener(InterActionActivity interactionactivity) {
        super();
        activity = interactionactivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 0 is SCROLL_STATE_IDLE, so requests start only after scrolling stops, not during a
        // fling.
        Boolean boolean1 = Boolean.valueOf(i == 0 && activity.listview.getLastVisiblePosition() == -1 + activity.listview.getCount());
        if(!activity.hasFoot && boolean1.booleanValue() && activity.mAdapter != null && activity.mAdapter.getCount() < activity.recordCount)
        {
            activity.addFoot();
            try
            {
                // The page number assumes 20 rows per page; for example, 40 loaded rows request
                // page 3.
                Integer integer = Integer.valueOf(1 + activity.mAdapter.getCount() / 20);
                FinalHttp finalhttp = new FinalHttp();
                finalhttp.post(activity.urlPrex, activity.initParams(integer), new InterActionPageCallBack(this));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }
}
