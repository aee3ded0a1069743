/*
 * Zoom-in button handler for the positions map: at zoom 18 or below it zooms in one step and
 * re-enables zoom-out, so 18 goes to 19; above 18 it shows a maximum-reached toast and disables
 * zoom-in.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.beldalin.ttsldriver.util.ToastUtils;

class ZoomInClickListener implements View.OnClickListener {

	final ETMSShowPositionsActivity activity;

	ZoomInClickListener(ETMSShowPositionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.mBaiduMap.getMapStatus().zoom <= 18) {
			activity.mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
			activity.ib_locationZoomOut.setEnabled(true);
		} else {
			ToastUtils.show("已经放至最大",1);
			activity.ib_locationZoomIn.setEnabled(false);
		}
	}
	
}
