/*
 * Retry hook for the no-data view that, when triggered, restarts the activity's list refresh
 * through the callback's activity reference.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.util.RefreshListener;

class ReloadListener implements RefreshListener {
	final GrabOrderMainListCallBack grabCallBack;

	ReloadListener(GrabOrderMainListCallBack grabCallBack) {
		this.grabCallBack = grabCallBack;
	}

	@Override
	public void onRefresh() {
		grabCallBack.activity.lv_supply_hall.startRefresh();
	}
}
