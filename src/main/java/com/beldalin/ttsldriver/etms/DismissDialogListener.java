/*
 * Click handler that only dismisses the photo popup window it was built with; the accept-goods
 * edit activity passed in is stored but not used in onClick.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {

    final PhotoPopupWindow dialog;
    final AcceptGoodsEditActivity activity;

    DismissDialogListener(PhotoPopupWindow photoPopupWindow, AcceptGoodsEditActivity acceptGoodsEditActivity) {
        dialog = photoPopupWindow;
        activity = acceptGoodsEditActivity;
    }

    public void onClick(View paramView) {
        dialog.dismiss();
    }
}
