/*
 * Handles the delayed message from page changes by setting the current photo view's minimum scale
 * to 1.0 and refreshing the pager adapter. Because dispatchMessage is overridden, this runs for
 * every message, whatever its what, and a null mPhotoView skips only the scale reset.
 */
package com.beldalin.ttsldriver.etms;

import android.os.Handler;
import android.os.Message;

class PhotoPageHandler extends Handler {

    final E6ImagePageActivity activity;

    PhotoPageHandler(E6ImagePageActivity activity1) {
        activity = activity1;
    }

    public void dispatchMessage(Message msg) {
        if (activity.mPhotoView != null) {
            activity.mPhotoView.setMinScale(1.0F);
        }
        activity.mImagePagerAdapter.notifyDataSetChanged();
    }
}
