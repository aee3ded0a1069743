/*
 * Cancel handler for the dial-confirmation dialog built in CallClickListener; it only dismisses
 * that dialog, so no call record is posted and no call starts.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class DialCancelListener implements CancelCallback{

    final CallClickListener parent;

    final MessageDialog dialog;

    DialCancelListener(CallClickListener parent, MessageDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }
}
