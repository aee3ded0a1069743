/*
 * Submit handler for the call-confirmation dialog: it closes the dialog, then starts a call to the
 * number it was built with, launched from the detail activity reached through the outer listener.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class CallConfirmSubmitListener implements SubmitCallback {

    final DetailCallClickListener outer;
    final MessageDialog dialog;
    final String phone;

    CallConfirmSubmitListener(DetailCallClickListener outer, MessageDialog dialog, String phone) {
        this.outer = outer;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        Intent intent = new Intent();
        // ACTION_CALL dials straight away with no dialer screen, which is why the dialog asks
        // first.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        outer.activity.startActivity(intent);
    }
}
