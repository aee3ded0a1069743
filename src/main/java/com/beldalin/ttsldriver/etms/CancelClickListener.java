package com.beldalin.ttsldriver.etms;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final RefuseSignPhotoPopupWindow popup;
    final RefuseSignActivity activity;

    CancelClickListener(RefuseSignPhotoPopupWindow popup, RefuseSignActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
