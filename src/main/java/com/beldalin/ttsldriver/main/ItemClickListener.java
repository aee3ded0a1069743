package com.beldalin.ttsldriver.main;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.VehicleInfo;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;

class ItemClickListener implements View.OnClickListener {
    private final OrderListAdapter adapter;
    private final VehicleInfo order;

    ItemClickListener(OrderListAdapter od, VehicleInfo ord) {
        adapter = od;
        order = ord;
    }

    @Override
    public void onClick(View arg0) {

        MyBillDetailActivity.start(adapter.activity, order.getVehicleNo());
    }

}
