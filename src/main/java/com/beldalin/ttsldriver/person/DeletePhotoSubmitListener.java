/*
 * Runs when the delete dialog is confirmed. It hands the image view's drawing-cache bitmap to
 * activity.deletePhoto, then removes the item view from the photo strip.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class DeletePhotoSubmitListener implements SubmitCallback {
    final DeletePhotoClickListener parent;

    DeletePhotoSubmitListener(DeletePhotoClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSubmitClick() {
        // The drawing cache is enabled only around the deletePhoto call, so getDrawingCache can
        // return the view's bitmap, and it is turned off right afterwards.
        parent.imageView.setDrawingCacheEnabled(true);
        parent.activity.deletePhoto(parent.imageView.getDrawingCache());
        parent.imageView.setDrawingCacheEnabled(false);
        parent.activity.photoLayout.removeView(parent.itemView);
    }
}
