/*
 * Finishes the invoice application activity when the submit dialog's button is clicked; it keeps
 * no state of its own.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ApplyInvoiceSubmitListener implements SubmitCallback {
    final ApplyInvoiceActivity activity;

    ApplyInvoiceSubmitListener(ApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.finish();
    }
}
