/*
 * Sends a content click to one of the activity's three circle handlers, chosen by the circleType
 * fixed at construction: 1 video, 2 audio, 3 image; any other value does nothing.
 */
package com.beldalin.ttsldriver.etms;

import com.beldalin.ttsldriver.etms.dialog.ContentClickCallback;

class CircleClickListener implements ContentClickCallback {
    final UpdateEventActivity activity;
    final int circleType;

    CircleClickListener(UpdateEventActivity activity, int circleType) {
        this.activity = activity;
        this.circleType = circleType;
    }

    @Override
    public void onContentClick() {
        if (circleType == 1) {
            activity.vedioCircleClick();
        } else if (circleType == 2) {
            activity.audioCircleClick();
        } else if (circleType == 3) {
            activity.imageCircleClick();
        }
    }
}
