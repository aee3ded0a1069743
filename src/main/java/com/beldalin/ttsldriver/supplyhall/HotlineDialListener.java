/*
 * Confirm handler for the hotline prompt: it dismisses the dialog and opens the dialer with the
 * hotline number read from string resources.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class HotlineDialListener implements SubmitCallback {

    final GoodsDetailActivity activity;

    final MessageDialog dialog;

    HotlineDialListener(GoodsDetailActivity goodsDetailActivity, MessageDialog dlg) {
        activity = goodsDetailActivity;
        dialog = dlg;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        Intent intent = new Intent();
        // ACTION_DIAL only puts the number into the dialer and needs no call permission, unlike
        // the ACTION_CALL used for the goods contact.
        intent.setAction("android.intent.action.DIAL");
        intent
                .setData(Uri.parse("tel:"
                        + activity.getResources().getString(
                        R.string.str_hotline)));
        activity.mContext.startActivity(intent);
    }

}
