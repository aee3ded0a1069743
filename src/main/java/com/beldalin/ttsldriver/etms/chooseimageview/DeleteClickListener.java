/*
 * Removes the photo currently shown in the PhotoActivity pager. If it is the last page left, the
 * shared selection and the image cache are cleared and the activity finishes. Otherwise the page
 * is dropped from each parallel list, and its file stem is queued so ConfirmClickListener can
 * delete the file later.
 */
package com.beldalin.ttsldriver.etms.chooseimageview;

import android.content.Intent;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final PhotoActivity activity;

    DeleteClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        System.out.println("\u9352\u72bb\u6ace");
        // Deleting the only page would leave the pager empty, so the activity returns at once with
        // isover 0.
        if (this.activity.listViews.size() == 1) {
            SelectedImages.bitmaps.clear();
            SelectedImages.paths.clear();
            SelectedImages.loadedCount = 0;
            ImageSaver.clearCache();
            Intent it = new Intent();
            it.putExtra("image_type", 5);
            it.putExtra("isover", 0);// 删除完成
            activity.setResult(activity.RESULT_OK, it);
            activity.finish();
        } else {
            // Takes the text between the last slash and the last dot, so /a/b/IMG_1.jpg gives
            // IMG_1.
            String delP = this.activity.drr.get(this.activity.count).substring(
                    this.activity.drr.get(this.activity.count).lastIndexOf("/") + 1,
                    this.activity.drr.get(this.activity.count).lastIndexOf("."));

            // bmp, drr and listViews are parallel lists indexed by count, so each loses the same
            // index to stay aligned.
            this.activity.bmp.remove(this.activity.count);
            this.activity.drr.remove(this.activity.count);
            this.activity.del.add(delP);
            // With 3 photos and the 2nd showing (count 1), max becomes 2 and the label reads (2/2)
            // for the photo that followed.
            this.activity.max -= 1;
            this.activity.tv_tag
                    .setText("照片(" + (this.activity.count + 1) + "/" + this.activity.max + ")");
            this.activity.pager.removeAllViews();
            this.activity.listViews.remove(this.activity.count);
            this.activity.adapter.setListViews(this.activity.listViews);
            this.activity.adapter.refresh();
        }
    }
}
