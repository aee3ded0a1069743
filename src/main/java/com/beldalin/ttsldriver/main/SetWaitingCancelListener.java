/*
 * Cancel button handler for a MessageDialog shown by SetWaitingActivty; it only dismisses that
 * dialog and leaves the activity as it is.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class SetWaitingCancelListener implements CancelCallback {

    final SetWaitingActivty activity;
    final MessageDialog dialog;
    
    SetWaitingCancelListener(SetWaitingActivty activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }
}
