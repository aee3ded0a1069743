/*
 * Broadcast listener installed by StartTransportListener. It passes each intent, together with the
 * order type and order id of the waybill whose start button was clicked, to
 * NewOrderActivity.dealReceiver.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class ReceiverCallback implements ReceiverListener {
	final StartTransportListener parent;
	
	ReceiverCallback(StartTransportListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onReceive(Context c, Intent intent) {
		parent.parent.clickListener.adapter.activity.dealReceiver(intent,parent.parent.clickListener.order.getOrderType(),parent.parent.clickListener.order.getOrderId());
	}
}
