/*
 * Retry hook that InvoiceHistoryCallBack hands to the no-data view after a network failure; it
 * restarts the history list's pull-to-refresh the same way.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.util.RefreshListener;

class HistoryRetryListener implements RefreshListener {
	final InvoiceHistoryCallBack callback;

	HistoryRetryListener(InvoiceHistoryCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void onRefresh() {
		callback.activity.listView.startRefresh();
	}
}
