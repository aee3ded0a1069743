/*
 * Cancel action for the invite MessageDialog built by InviteClickListener: it only dismisses that
 * dialog and sends nothing.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class SendSmsCancelListener implements CancelCallback {

    private final InviteClickListener parent;
    private final MessageDialog dialog;

    SendSmsCancelListener(InviteClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCancleClick() {
        this.dialog.dismiss();
    }

}
