/*
 * Reacts to two app broadcasts for the driver-help screen: a new-interaction broadcast whose
 * count, type, id and tp extras go to the activity's initNewCount, and an interaction broadcast
 * that hides the activity's dynamic hint view.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DriverBroadcastReceiver extends BroadcastReceiver {
	final NewDriverBangAcitivity activity;

	DriverBroadcastReceiver(NewDriverBangAcitivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER".equals(intent
				.getAction())) {
			String size = intent.getStringExtra("newCount");
			String diptich = intent.getStringExtra("type");
			String tId = intent.getStringExtra("tId");
			String tp = intent.getStringExtra("tp");
			// Extras are passed through as read, with the type before the count; any missing extra
			// arrives as null.
			activity.initNewCount(diptich, size, tId, tp);
		} else if ("com.beldalin.ttsldriver.DRIVER_INTERACTION"
				.equals(intent.getAction())) {
			// 隐藏动态提示
			activity.tv_dynamic.setVisibility(View.GONE);
		}
	}
}
