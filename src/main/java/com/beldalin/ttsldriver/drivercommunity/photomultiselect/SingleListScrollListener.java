/*
 * Holds back thumbnail loading while the grid flings and resumes it once scrolling stops, by
 * setting the activity's pending flag that the grid adapter passes on with each thumbnail request.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.widget.AbsListView;

/**
 * 快速滑动时缩略图暂缓加载，停下后只加载可见的
 */
class SingleListScrollListener implements AbsListView.OnScrollListener {
    final PhotoSingleSelectActivity activity;

    SingleListScrollListener(PhotoSingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            activity.pending = true;
        } else if (scrollState == SCROLL_STATE_IDLE) {
            activity.pending = false;
            // When idle, the number of child views now on screen goes to runPending. A plain touch
            // scroll leaves pending as it was.
            ThumbnailLoader.getInstance().runPending(view.getChildCount());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
