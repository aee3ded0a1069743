/*
 * Cancel handler for the review prompt built in CallClickListener; pressing cancel only dismisses
 * the dialog, with no dial and no hotline call.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class ReviewCancelListener implements CancelCallback{

    final CallClickListener parent;

    final MessageDialog dialog;

    ReviewCancelListener(CallClickListener parent, MessageDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }
}
