/*
 * Handles a marker tap on the positions map: the marker title is the index into positionBeans and
 * becomes selectId, the map is cleared and every overlay redrawn, the location details are shown,
 * endLL becomes the navigation target and the camera animates to that point.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.beldalin.ttsldriver.etms.model.GpsLocation;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final ETMSShowPositionsActivity activity;

	MarkerClickListener(ETMSShowPositionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Titles must be numeric index strings; any other title throws NumberFormatException.
		int index = Integer.parseInt(arg0.getTitle());
		// The go-to panel is hidden only for the last entry, e.g. index 4 of 5 positions.
		if(index == activity.positionBeans.size() - 1) {
			activity.to_position_lay.setVisibility(View.GONE);
		} else {
			activity.to_position_lay.setVisibility(View.VISIBLE);
		}
		
		activity.mBaiduMap.clear();
		activity.selectId = index;
		activity.addAllOverlays();
		
		activity.setLocationMsg(activity.selectId);
		
		GpsLocation gpsLocation = activity.positionBeans.get(activity.selectId);
		activity.endLL = new LatLng(gpsLocation.getLatitude(), gpsLocation.getLongitude());

		activity.msu = MapStatusUpdateFactory.newLatLng(activity.converterLatLng(new LatLng(gpsLocation.getLatitude(), gpsLocation.getLongitude())));
		activity.mBaiduMap.animateMapStatus(activity.msu);
		return false;
	}
	
}
