/*
 * Closes the activity's photo picker when its cancel option is chosen; it holds nothing but the
 * activity reference.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class ApplyInvoiceConfirmCallback implements OnCancelListener {
    final ApplyInvoiceActivity activity;

    ApplyInvoiceConfirmCallback(ApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.photoPicker.close();
    }
}
