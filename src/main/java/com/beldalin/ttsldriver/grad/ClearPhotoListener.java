/*
 * Resets one of the activity's three photo slots after the user confirms: it hides the slot's
 * photo frame, shows its placeholder frame again, and hands the photo's bitmap to the activity's
 * clearBitmap.
 */
package com.beldalin.ttsldriver.grad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

/**
 * 清除照片监听
 */
class ClearPhotoListener implements SubmitCallback {
    final int photoIndex;
    final CompleteBillActivity activity;

    ClearPhotoListener(CompleteBillActivity paramCompleteBillActivity, int photoIndex) {
        this.activity = paramCompleteBillActivity;
        this.photoIndex = photoIndex;
    }

    public void onSubmitClick() {
        ImageView img_photo = null;
        FrameLayout modle_Frame = null;
        FrameLayout img_photo_frame = null;

        // The index selects the slot by exact value: 111 picks slot 1, 122 slot 2, and any other
        // number falls through to slot 3.
        if (photoIndex == 111) {
            img_photo = activity.img_photo1;
            modle_Frame = activity.modle_Frame1;
            img_photo_frame = activity.img_photo_frame1;
        } else if (photoIndex == 122) {
            img_photo = activity.img_photo2;
            modle_Frame = activity.modle_Frame2;
            img_photo_frame = activity.img_photo_frame2;
        } else {
            img_photo = activity.img_photo3;
            modle_Frame = activity.modle_Frame3;
            img_photo_frame = activity.img_photo_frame3;
        }

        if (img_photo != null && modle_Frame != null && img_photo_frame != null) {
            img_photo_frame.setVisibility(View.GONE);
            modle_Frame.setVisibility(View.VISIBLE);
            // The drawing cache is switched on only long enough to read the bitmap currently shown
            // in the view.
            img_photo.setDrawingCacheEnabled(true);
            Bitmap bitmap = img_photo.getDrawingCache();
            img_photo.setDrawingCacheEnabled(false);
            activity.clearBitmap(bitmap);
        }
    }
}
