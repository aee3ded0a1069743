/*
 * Zoom-out button handler for the positions map: above zoom 4 it zooms out one step and re-enables
 * zoom-in; at 4 or below it shows a minimum-reached toast and disables zoom-out.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.beldalin.ttsldriver.util.ToastUtils;

class ZoomOutClickListener implements View.OnClickListener {

	final ETMSShowPositionsActivity activity;

	ZoomOutClickListener(ETMSShowPositionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.mBaiduMap.getMapStatus().zoom > 4) {
			activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
			activity.ib_locationZoomIn.setEnabled(true);
		} else {
			ToastUtils.show("已经缩至最小",1);
			activity.ib_locationZoomOut.setEnabled(false);
		}
	}
	
}
