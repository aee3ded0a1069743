/*
 * A touch listener that returns true for every event, so it consumes all touches on whatever view
 * it is attached to; the stored activity is not read.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.view.MotionEvent;
import android.view.View;

class ApplyInvoiceTouchListener implements View.OnTouchListener {

    final ApplyInvoiceActivity activity;

    ApplyInvoiceTouchListener(ApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
