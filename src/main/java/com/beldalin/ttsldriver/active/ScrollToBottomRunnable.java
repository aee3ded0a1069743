/*
 * A Runnable that scrolls the activity's scroll view to its end with fullScroll(FOCUS_DOWN), so
 * the scroll can be posted to run after layout.
 */
package com.beldalin.ttsldriver.active;

import android.widget.ScrollView;

/**
 * 滚动条自动滚动至底部Runnable
 */
class ScrollToBottomRunnable implements Runnable {
    final LotteryDetailsActivty activity;

    ScrollToBottomRunnable(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
