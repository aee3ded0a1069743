/*
 * Closes the details activity's photo picker when its cancel option is chosen; it keeps no state
 * beyond the activity reference.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class InvoiceDetailsConfirmCallback implements OnCancelListener {
    final InvoiceDetailsActivity activity;

    InvoiceDetailsConfirmCallback(InvoiceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.photoPicker.close();
    }
}
