/*
 * Cancel handler for the driver-detail prompt dialog: it dismisses the dialog and does nothing
 * else, so the person detail screen is not opened.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class DriverDetailCancelListener implements CancelCallback {

    final GoodsDetailActivity activity;

    final MessageDialog dialog;

    DriverDetailCancelListener(GoodsDetailActivity goodsDetailActivity, MessageDialog dlg) {
        activity = goodsDetailActivity;
        dialog = dlg;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }

}
