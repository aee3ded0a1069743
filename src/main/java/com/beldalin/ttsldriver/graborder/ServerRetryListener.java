package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.util.RefreshListener;

class ServerRetryListener implements RefreshListener {
	final GrabListCallBack2 grabCallBack;

	ServerRetryListener(GrabListCallBack2 grabCallBack) {
		this.grabCallBack = grabCallBack;
	}

	@Override
	public void onRefresh() {
		grabCallBack.activity.lv_supply_hall.startRefresh();
	}
}
