/*
 * Links the image pager to the activity's delayed-recover handler: every page selection posts
 * message 0 after 300 ms, and scroll events are ignored.
 */
package com.beldalin.ttsldriver.etms;

class PhotoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final E6ImagePageActivity activity;

    PhotoPageChangeListener(E6ImagePageActivity activity1) {
        activity = activity1;
    }

    // schedules the photo scale reset shortly after paging
    @Override
    public void onPageSelected(int state) {
        // The selected index is not passed on, so the handler acts on whatever mPhotoView
        // currently holds.
        activity.mDelayRecoverHandler.sendEmptyMessageDelayed(0,300L);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int index) {
    }

}
