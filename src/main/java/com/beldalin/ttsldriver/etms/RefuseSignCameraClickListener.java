/*
 * Handles the camera button in the receipt image popup by asking the popup's activity to take a
 * photo and then closing the popup.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

class RefuseSignCameraClickListener implements View.OnClickListener{
    final RefuseSignPhotoPopupWindow popup;
    final RefuseSignActivity activity;

    RefuseSignCameraClickListener(RefuseSignPhotoPopupWindow popup, RefuseSignActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        popup.activity.photo();
        popup.dismiss();
    }

}
