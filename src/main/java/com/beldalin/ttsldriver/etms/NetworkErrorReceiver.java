/*
 * Turns two broadcast actions into short toasts shown on the static
 * ETMSShowPositionsActivity.instance: a permission-check error shows the please-check text and a
 * network error shows the network-anomaly text; any other action is ignored.
 */
package com.beldalin.ttsldriver.etms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beldalin.ttsldriver.R;

public class NetworkErrorReceiver extends BroadcastReceiver {

	final ETMSShowPositionsActivity activity;
	
	public NetworkErrorReceiver(ETMSShowPositionsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.print("哈哈哈哈哈哈");
		String action = intent.getAction();
		// The network-anomaly text is the default and is replaced only in the permission branch.
		String notification = activity.getResources().getString(R.string.network_anomalies);
		if (action.equals("permission check error")) {
			notification = activity.getResources().getString(R.string.please_check);
			Toast.makeText(ETMSShowPositionsActivity.instance, notification, Toast.LENGTH_SHORT).show();
		} else if (action.equals("network error")) {
			Toast.makeText(ETMSShowPositionsActivity.instance, notification, Toast.LENGTH_SHORT).show();
		}	
	}
	
}
