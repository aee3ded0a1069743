/*
 * Consumes every touch by returning true for all events, so the view it is set on passes none on;
 * the activity field is not read.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.view.MotionEvent;
import android.view.View;

class InvoiceDetailsTouchListener implements View.OnTouchListener {

    final InvoiceDetailsActivity activity;

    InvoiceDetailsTouchListener(InvoiceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
