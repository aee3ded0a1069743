/*
 * Broadcast listener that forwards every received intent to
 * PlaceMapPointSelectActivity.dealReceiver; the context argument is not used.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class PlaceSelectReceiver implements ReceiverListener {
	
	final PlaceMapPointSelectActivity activity;
	
	PlaceSelectReceiver(PlaceMapPointSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dealReceiver(intent);
	}
}
