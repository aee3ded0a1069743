/*
 * Restarts the history list's pull-to-refresh when a REFRESH_INVOICE_HISTORY broadcast arrives and
 * ignores every other action.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 历史页面刷新广播接收
 * 
 */
class InvoiceHistoryRefreshReceiver extends BroadcastReceiver {
	final InvoiceHistoryAcitivity activity;

	InvoiceHistoryRefreshReceiver(InvoiceHistoryAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("REFRESH_INVOICE_HISTORY".equals(intent.getAction())) {
			activity.listView.startRefresh();
		}
	}
}
