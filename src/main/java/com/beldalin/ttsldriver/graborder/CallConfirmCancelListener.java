/*
 * Cancel handler for the call-confirmation dialog that DetailCallClickListener builds; it only
 * dismisses the dialog, so no call is placed.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class CallConfirmCancelListener implements CancelCallback {

    final MessageDialog dialog;
    final DetailCallClickListener outer;

    CallConfirmCancelListener(DetailCallClickListener outer, MessageDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }
}
