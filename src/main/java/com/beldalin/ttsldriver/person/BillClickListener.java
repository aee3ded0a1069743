/*
 * Handles a tap on a bill row by opening the detail screen for that bill's getoId value.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;

import com.beldalin.ttsldriver.bean.MyBillBean;

class BillClickListener implements View.OnClickListener {
    final BillAdapter adapter;
    final MyBillBean bill;

    BillClickListener(BillAdapter adapter, MyBillBean bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        MyBillDetailActivity.start(adapter.activity.activity, bill.getoId());
    }
}
