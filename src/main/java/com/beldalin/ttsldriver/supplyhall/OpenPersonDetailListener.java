/*
 * Submit handler for the not-verified dialog: it dismisses the dialog and opens the person detail
 * screen, where the user can upload documents for verification.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;

class OpenPersonDetailListener implements SubmitCallback {
    final PhoneCallClickListener clickListener;
    final MessageDialog dialog;

    OpenPersonDetailListener(PhoneCallClickListener clickListener, MessageDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(clickListener.adapter.hostActivity, E6ActivityPersonDetail.class);
        clickListener.adapter.hostActivity.startActivity(intent);
    }
}
