/*
 * Opens the waybill detail screen for the tapped row, passing that row's order id and using the
 * adapter's activity as the launch context.
 */
package com.beldalin.ttsldriver.main;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;

class ItemClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final MyWaybill order;

    ItemClickListener(OrderListAdapter od, MyWaybill ord) {
        adapter = od;
        order = ord;
    }

    @Override
    public void onClick(View arg0) {

        MyBillDetailActivity.start(adapter.activity, order.getOrderId());
    }

}
