/*
 * Confirm button handler that closes the price dialog first, then notifies the submit callback,
 * which can still read the price input.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;

class PriceDialogSubmitListener implements View.OnClickListener {
    final PriceDialog owner;

    PriceDialogSubmitListener(PriceDialog all) {
        owner = all;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        if (owner.submitCallback != null)
            owner.submitCallback.onSubmit();
    }
}
