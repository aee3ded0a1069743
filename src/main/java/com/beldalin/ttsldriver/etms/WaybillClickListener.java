/*
 * Click handler for a waybill row: it opens MyBillDetailActivity for the order it was built with,
 * using the adapter's context and that order's id.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;

class WaybillClickListener implements View.OnClickListener {

	final WaybillListAdapter adapter;
	final MyWaybill order;

	WaybillClickListener(WaybillListAdapter adapter, MyWaybill order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View arg0) {
		MyBillDetailActivity.start(adapter.context, order.getOrderId());
	}
	
}
