/*
 * On click, flips the checked state of one invoice order row, then has the adapter's activity
 * recompute its totals.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.view.View;

import com.beldalin.ttsldriver.bean.InvoiceOrderBean;

/**
 * 勾选或取消一条可开票运单，并重算合计
 */
class InvoiceOrderClickListener implements View.OnClickListener {
    final InvoiceOrderAdapter adapter;
    final InvoiceOrderBean bean;

    InvoiceOrderClickListener(InvoiceOrderAdapter adapter, InvoiceOrderBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        bean.setChecked(!bean.isChecked());
        // Runs after the flip, so the totals include this row's new state.
        adapter.activity.refreshTotals();
    }
}
