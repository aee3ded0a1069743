package com.beldalin.ttsldriver.etms;

import android.view.View;

class CameraClickListener2 implements View.OnClickListener{
    final PhotoPopupWindow2 popup;
    final RefuseSignActivity activity;

    CameraClickListener2(PhotoPopupWindow2 popup, RefuseSignActivity activity)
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
