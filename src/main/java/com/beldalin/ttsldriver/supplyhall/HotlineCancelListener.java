/*
 * Cancel handler for the under-review dialog from PhoneCallClickListener; it only dismisses that
 * dialog, without dialing the hotline.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class HotlineCancelListener implements CancelCallback {
    final PhoneCallClickListener clickListener;
    final MessageDialog dialog;

    HotlineCancelListener(PhoneCallClickListener clickListener, MessageDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }
}
