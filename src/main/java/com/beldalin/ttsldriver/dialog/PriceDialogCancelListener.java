/*
 * Cancel button handler that closes the price dialog and then runs its cancel callback if one was
 * assigned.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;

class PriceDialogCancelListener implements View.OnClickListener {
    final PriceDialog owner;

    PriceDialogCancelListener(PriceDialog alldialog) {
        owner = alldialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        if (owner.cancelCallback != null)
            owner.cancelCallback.onCancel();
    }
}
