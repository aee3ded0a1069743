package com.beldalin.ttsldriver.etms;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final PhotoPopupWindow2 popup;
    final RefuseSignActivity activity;

    CancelClickListener(PhotoPopupWindow2 popup, RefuseSignActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
