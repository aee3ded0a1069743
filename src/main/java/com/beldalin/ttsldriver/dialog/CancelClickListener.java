/*
 * Cancel-button listener for a MessageDialog. It dismisses the dialog first, then runs its
 * cancelCallback only if one was set, so the callback is optional.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    CancelClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.cancelCallback != null) {
            dialog.cancelCallback.onCancleClick();
        }
    }
}
