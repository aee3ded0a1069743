/*
 * Toggles the current page's fit flag and mirrors it in the icon and in
 * ViewPagerActivity.deleteFlags, a static array indexed by page. The flag is set to 1 when the
 * page is deselected and 0 when it is selected. The page index comes from pendingCount, which the
 * page change listener sets. Any exception, such as an index beyond deleteFlags, is discarded.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.R;

class ViewPagerSelectClickListener implements View.OnClickListener {

    final ViewPagerActivity activity;

    ViewPagerSelectClickListener(ViewPagerActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        try {
            ImagePageFragment select = (ImagePageFragment) activity.fragments.get(activity.pendingCount);
            if (select.getFitToScreen()) {
                activity.selectView.setImageResource(R.mipmap.view_pic_unselect);
                ViewPagerActivity.deleteFlags[activity.pendingCount] = 1;
                select.setFitToScreen(false);
            } else {
                activity.selectView.setImageResource(R.mipmap.view_pic_select);
                ViewPagerActivity.deleteFlags[activity.pendingCount] = 0;
                select.setFitToScreen(true);
            }
        } catch (Exception e) {
        }
    }
}
