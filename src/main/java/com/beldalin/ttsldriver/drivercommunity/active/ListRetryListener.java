/*
 * Lets the no-data view's retry action restart the list's pull-to-refresh, reaching the activity
 * through the owning ListCallback.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import com.beldalin.ttsldriver.util.RefreshListener;

class ListRetryListener implements RefreshListener {
	final ListCallback callback;
	
	ListRetryListener(ListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onRefresh() {
		
		callback.activity.listview.startRefresh();
	}
}
