/*
 * Confirms the photo selection. It copies the activity's bitmap list, path list and count into the
 * shared SelectedImages statics, deletes each file whose stem was queued in del, and finishes the
 * activity with an OK result.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PhotoActivity activity;

    ConfirmClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectedImages.bitmaps = this.activity.bmp;
        SelectedImages.paths = this.activity.drr;
        SelectedImages.loadedCount = activity.max;
        for (int i = 0; i < this.activity.del.size(); i++) {
            // Entries in del are bare file stems, without directory or extension, so the extension
            // is appended before deletion.
            ImageSaver.deleteImage(this.activity.del.get(i) + ".JPEG");
        }


        Intent it = new Intent();
        it.putExtra("image_type", 5);
        it.putExtra("isover", 1);// 拍照完成
        activity.setResult(activity.RESULT_OK, it);
        activity.finish();
    }
}
