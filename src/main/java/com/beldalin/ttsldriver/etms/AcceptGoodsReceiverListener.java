/*
 * Forwards a broadcast received through the push receiver interface to the task order detail
 * activity, which handles the intent in dealReceiver.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class AcceptGoodsReceiverListener implements ReceiverListener {

	final TaskorderDetailActivity activity;

	AcceptGoodsReceiverListener(TaskorderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dealReceiver(intent);
	}
}
