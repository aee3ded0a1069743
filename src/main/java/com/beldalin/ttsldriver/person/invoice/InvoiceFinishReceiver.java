/*
 * Finishes the InvoiceAcitivity it was built with when "APPLY_INVOICE_OK" is received. Any other
 * action is ignored.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InvoiceFinishReceiver extends BroadcastReceiver {
    final InvoiceAcitivity activity;

    InvoiceFinishReceiver(InvoiceAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("APPLY_INVOICE_OK".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
