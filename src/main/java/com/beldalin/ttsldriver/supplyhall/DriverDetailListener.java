/*
 * Confirm handler for the driver-detail prompt dialog: it dismisses the dialog, then opens
 * E6ActivityPersonDetail from the goods detail activity's context.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;

class DriverDetailListener implements SubmitCallback {

    final GoodsDetailActivity activity;

    final MessageDialog dialog;

    DriverDetailListener(GoodsDetailActivity goodsDetailActivity, MessageDialog dlg) {
        activity = goodsDetailActivity;
        dialog = dlg;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        // The explicit intent carries no extras, so the opened screen gets no data about the
        // current goods.
        Intent i = new Intent();
        i.setClass(activity.mContext, E6ActivityPersonDetail.class);
        activity.mContext.startActivity(i);
    }

}
