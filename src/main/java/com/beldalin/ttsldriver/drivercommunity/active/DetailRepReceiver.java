/*
 * Forwards broadcast intents to the activity: only an intent whose action is the
 * DYNAMIC_DETAIL_REP string makes it call refreshList with that intent's extras, and any other
 * action is ignored.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldalin.ttsldriver.jpush.ReceiverListener;

class DetailRepReceiver implements ReceiverListener {
	final DynamicActiveActivity activity;

	DetailRepReceiver(DynamicActiveActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.beldalin.ttsldriver.DYNAMIC_DETAIL_REP".equals(action)) {
			Bundle extras = intent.getExtras();
			activity.refreshList(extras);
		}
	}
}
