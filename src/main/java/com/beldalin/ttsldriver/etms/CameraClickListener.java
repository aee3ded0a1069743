/*
 * Click handler for the popup's camera button: it asks the popup's owning activity to take a
 * photo, then closes the popup.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final PhotoPopupWindow popup;
    final AcceptGoodsEditActivity activity;

    CameraClickListener(PhotoPopupWindow popup,
                        AcceptGoodsEditActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.activity.photo();
        popup.dismiss();
    }

}
