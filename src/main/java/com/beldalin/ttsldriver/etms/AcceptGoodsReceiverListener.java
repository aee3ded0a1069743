package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class AcceptGoodsReceiverListener implements ReceiverListener {

	final AcceptGoodsActivity activity;

	AcceptGoodsReceiverListener(AcceptGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dealReceiver(intent);
	}
}
