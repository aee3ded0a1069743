/*
 * Turns a Baidu POI search result into the place list of PlaceMapPointSelectActivity. When the
 * result has a point list, it builds PlacePoint entries and puts a pre-selected recommended entry,
 * made from the activity's current address and coordinates, first. It then installs a fresh
 * PoiListAdapter and item click handler on mPlaceLst and makes the list visible. When the list is
 * null, it shows a toast and hides the list.
 */
package com.beldalin.ttsldriver.etms;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {
	
	final PlaceMapPointSelectActivity activity;
	
	PoiSearchResultListener(PlaceMapPointSelectActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onGetPoiResult(PoiResult result) {
        //获取POI检索结果
    	List<PoiInfo> pointInfo = result.getAllPoi();
        // A null list means no points. A non-null empty list still takes this branch and gives a
        // list that holds only the recommended entry.
        if (pointInfo != null) {
        	List<PlacePoint> pois = new ArrayList<PlacePoint>();
        	//第一个为推荐位置
        	PlacePoint recommendedPoi = new PlacePoint();
        	recommendedPoi.setName("推荐位置");
        	recommendedPoi.setAddress(activity.loactionAddress);
        	recommendedPoi.setLat(activity.locationLat);
        	recommendedPoi.setLon(activity.locationLon);
        	recommendedPoi.setSelected(true);
            pois.add(recommendedPoi);
            int size = pointInfo.size();
            for(int i=0;i<size;i++){
            	PoiInfo poiInfo = pointInfo.get(i);
            	PlacePoint poi = new PlacePoint();
            	poi.setName(poiInfo.name);
            	poi.setAddress(poiInfo.address);
            	// Coordinates are stored as strings, made with String.valueOf from the POI's
            	// double latitude and longitude.
            	poi.setLat(String.valueOf(poiInfo.location.latitude));
            	poi.setLon(String.valueOf(poiInfo.location.longitude));
            	pois.add(poi);
            }
            
            // A new adapter replaces the previous one on every result, so entries from an earlier
            // search are dropped rather than merged.
            activity.mpointAdapter = new PoiListAdapter(activity,activity,pois);
            activity.mPlaceLst.setAdapter(activity.mpointAdapter);
            if(activity.mPlaceLst.getVisibility()!=View.VISIBLE){
            	activity.mPlaceLst.setVisibility(View.VISIBLE);
            }
            // The click handler is built on this listener, so it reaches the activity and its
            // adapter through activity.
            activity.mPlaceLst.setOnItemClickListener(new PoiItemClickListener(this));
            
        }else{
            ToastUtils.show("未找到附近的地标");
            activity.mPlaceLst.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }
}
