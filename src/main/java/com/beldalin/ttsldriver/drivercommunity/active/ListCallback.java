/*
 * Receives the list request result: success passes the raw body to the activity's dealData, while
 * failure stops the pull-to-refresh, removes the footer and, only when no rows are shown yet,
 * swaps in a no-data adapter whose retry restarts the refresh through ListRetryListener.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.NoDataAdapter;

import net.tsz.afinal.http.AjaxCallBack;

class ListCallback extends AjaxCallBack<String> {
	final DynamicActiveActivity activity;

	ListCallback(DynamicActiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		handleData(t);
	}
	public void handleData(String data) {
		super.onSuccess(data);
		activity.dealData(data);
	}
	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
		activity.listview.stopRefresh();
		activity.removeFoot();
		if (activity.adapter == null || activity.adapter.getDataList().isEmpty()) {
			activity.listview.setAdapter(new NoDataAdapter(activity,
					R.string.server_error, R.mipmap.loading_failed,
					new ListRetryListener(ListCallback.this)));
		}
	}
}
