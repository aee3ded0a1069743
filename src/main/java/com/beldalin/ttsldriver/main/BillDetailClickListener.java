/*
 * Handles a tap on an order row. If the row was built as clickable, it opens the bill detail
 * screen for that row's order id. Otherwise it shows a long toast saying the dispatch was
 * cancelled and cannot be viewed.
 */
package com.beldalin.ttsldriver.main;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class BillDetailClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final boolean clickable;
    final ShipmentInfo order;

    BillDetailClickListener(OrderAdapter orderAdapter, boolean clickable,
            ShipmentInfo order) {
        this.adapter = orderAdapter;
        this.clickable = clickable;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // OrderAdapter passes false here only for orders whose task status is 9.
        if (clickable) {
            MyBillDetailActivity.start(adapter.activity,
                    order.getOrderId());
        } else {
            ToastUtils.show("已取消派车，不可查看", Toast.LENGTH_LONG);
        }
    }

}
