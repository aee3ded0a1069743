package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.VehicleInfo;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;

class WaybillClickListener implements View.OnClickListener {

	final WaybillListAdapter adapter;
	final VehicleInfo order;

	WaybillClickListener(WaybillListAdapter adapter, VehicleInfo order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View arg0) {
		MyBillDetailActivity.start(adapter.context, order.getVehicleNo());
	}
	
}
