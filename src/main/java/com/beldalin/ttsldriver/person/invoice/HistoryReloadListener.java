/*
 * Refresh hook that InvoiceHistoryCallBack hands to the no-data view when the server reports
 * status "0"; tapping it restarts the history list's pull-to-refresh.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.util.RefreshListener;

class HistoryReloadListener implements RefreshListener {
	final InvoiceHistoryCallBack callback;

	HistoryReloadListener(InvoiceHistoryCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void onRefresh() {
		callback.activity.listView.startRefresh();
	}
}
