/*
 * Runnable that dismisses a dialog unless the activity is finishing. It then decodes the photo at
 * activity.photoPath, scaled to two cached sizes from AppHelper, and hands the bitmap and path to
 * showPhoto.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ImageUtils;

class PhotoLoadTask implements Runnable {
    final PublishDynamicActivity activity;
    final Dialog dialog;

    PhotoLoadTask(PublishDynamicActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The dismiss is skipped for a finishing activity, but the decode below still runs.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        Bitmap bitmap = ImageUtils.loadScaledBitmap(
                activity.photoPath,
                AppHelper.getCachedHalfWidth(activity.activity),
                AppHelper.getCachedHalfWidthAlt(activity.activity));
        // A null bitmap skips showPhoto without any message.
        if (bitmap != null) {
            activity.showPhoto(bitmap, activity.photoPath);
        }
    }
}
