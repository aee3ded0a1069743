/*
 * Opens the invoice details screen for the bean fixed at construction, passing its invid and using
 * the adapter's activity context. Each listener holds one bean, so the id it opens never changes.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.view.View;

import com.beldalin.ttsldriver.bean.InvoiceBean;

class InvoiceItemClickListener implements View.OnClickListener {
    final InvoiceHistoryAdapter owner;
    final InvoiceBean bean;

    InvoiceItemClickListener(InvoiceHistoryAdapter owner, InvoiceBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        InvoiceDetailsActivity.start(owner.activity.context, bean.getInvid());
    }
}
