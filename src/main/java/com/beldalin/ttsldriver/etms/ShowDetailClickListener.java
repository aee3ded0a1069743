/*
 * Click handler for a waybill row. When clickable is true, it opens MyBillDetailActivity from the
 * adapter's host activity with the order id. Otherwise it shows a long toast saying the dispatch
 * was cancelled. WaybillAdapter passes false for task status 9.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;
import android.widget.Toast;

import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class ShowDetailClickListener implements View.OnClickListener {
	final WaybillAdapter adapter;
	private final boolean clickable;
	private final ShipmentInfo order;
	
	ShowDetailClickListener(WaybillAdapter adapter, boolean clickable, ShipmentInfo order){
		this.adapter = adapter;
		this.clickable = clickable;
		this.order = order;
	}
	
    @Override
    public void onClick(View v) {
		if(clickable){
			MyBillDetailActivity.start(adapter.hostActivity,order.getOrderId());
		}else{
			ToastUtils.show("已取消派车，不可查看", Toast.LENGTH_LONG);
		}
    }

}
