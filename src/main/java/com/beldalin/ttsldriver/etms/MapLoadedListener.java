/*
 * Positions the camera once the Baidu map has loaded: with hasOnePoint false it animates to a
 * fixed coordinate, passed through the activity's converterLatLng, and shows a no-coordinates
 * toast; otherwise it fits the view to the bounds gathered in the activity's builder.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.beldalin.ttsldriver.util.ToastUtils;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {

	final ETMSShowPositionsActivity activity;

	MapLoadedListener(ETMSShowPositionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		if(!activity.hasOnePoint) {
			activity.msu = MapStatusUpdateFactory.newLatLng(activity.converterLatLng(new LatLng(22.54718, 114.0595)));
			activity.mBaiduMap.animateMapStatus(activity.msu);
			ToastUtils.show("无经纬度数据", 1);
		} else {
			activity.msu = MapStatusUpdateFactory.newLatLngBounds(activity.builder.build());
			activity.mBaiduMap.animateMapStatus(activity.msu);
		}
	}
	
}
