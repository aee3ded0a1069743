/*
 * Runs after a camera capture. It closes the waiting dialog, decodes the photo at the activity's
 * photoPath scaled to bounds from AppHelper, and adds the photo to the activity.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ImageUtils;

class CaptureBitmapTask implements Runnable {
    final MyBillDetailActivity activity;
    final Dialog dialog;

    CaptureBitmapTask(MyBillDetailActivity myBillDetailActivity, Dialog dialog) {
        this.activity = myBillDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        Bitmap bitmap = ImageUtils.loadBitmap(this.activity.photoPath, AppHelper.getCachedHalfWidth(this.activity.context), AppHelper.getCachedHalfWidthAlt(this.activity.context));
        // When loadBitmap returns null, the photo is dropped without any message to the user.
        if (bitmap != null) {
            this.activity.addPhoto(bitmap, this.activity.photoPath);
        }
    }
}
