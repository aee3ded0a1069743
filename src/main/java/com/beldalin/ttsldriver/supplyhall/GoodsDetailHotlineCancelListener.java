/*
 * Cancel handler for the hotline prompt dialog on the goods detail screen. It dismisses the dialog
 * without dialing, the counterpart of HotlineDialListener.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class GoodsDetailHotlineCancelListener implements CancelCallback {

    final GoodsDetailActivity activity;

    final MessageDialog dialog;

    GoodsDetailHotlineCancelListener(GoodsDetailActivity goodsDetailActivity, MessageDialog dlg) {
        activity = goodsDetailActivity;
        dialog = dlg;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }

}
