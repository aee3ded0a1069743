/*
 * Lets the user confirm a map location and returns it to the caller. A position passed in the
 * intent is used directly. Without one, a one-shot location service is started, and when
 * dealReceiver gets the showposition broadcast it takes the position saved in the per-phone
 * preferences. Both paths go through searchNearby: it centres and marks the map, records the point
 * as the answer, and runs a 1000 m nearby search handled by PoiSearchResultListener. The confirm
 * button returns status, lat, lon and address, and the MapView follows the activity's resume,
 * pause and destroy.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.ActivityStack;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 地图选点：以当前位置为中心列出附近地点，选中后返回 status=sucess、lat、lon、address
 */
public class PlaceMapPointSelectActivity extends FinalActivity {
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;
	@ViewInject(click = "sure", id = R.id.tv_operate_2)
	TextView tv_operate_2;
	@ViewInject(id = R.id.bmapView)
	MapView mMapView;
	@ViewInject(id = R.id.place_list)
	ListView mPlaceLst;

	BaiduMap mBaiduMap;
	private PoiSearch poiSearch;
	private CallbackReceiver receiver;
	private AppPreferences uspf_telphone;

	String locationLon = "";
	String locationLat = "";
	String loactionAddress = "";
	PlacePoint selPointBean;
	/**
	 * The point that sure() returns. searchNearby sets it; before any position arrives the values
	 * stay 0.0 and the address stays "".
	 */
	double sureLat;
	double sureLon;
	String sureAddress = "";
	PoiListAdapter mpointAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView, because the layout contains the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_place_select);
		ActivityStack.getInstance().pushActivity(this);
		tv_title.setText("选择位置");
		tv_operate_2.setText("确定");
		AppPreferences userMsg = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
		// Only locationLat is checked for presence; the longitude and address extras are read
		// along with it.
		if (getIntent().hasExtra("locationLat")) {
			locationLon = getIntent().getStringExtra("locationLon");
			locationLat = getIntent().getStringExtra("locationLat");
			loactionAddress = getIntent().getStringExtra("loactionAddress");
		}
		mBaiduMap = mMapView.getMap();
		TextView header = new TextView(this);
		header.setText("附近地点");
		// The header row is not selectable and takes list position 0, so place positions are
		// offset by one.
		mPlaceLst.addHeaderView(header, null, false);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.ttsldriver.showposition");
		receiver = new CallbackReceiver();
		receiver.setListener(new PlaceSelectReceiver(this));
		registerReceiver(receiver, filter);
		// A missing or empty latitude starts the location service; otherwise the search runs at
		// once.
		if (locationLat == null || "".equals(locationLat)) {
			Intent intent = new Intent(this, BDLocByOneService.class);
			intent.putExtra("type", "showposition");
			startService(intent);
		} else {
			searchNearby();
		}
	}

	/** 以当前位置为推荐位置，检索附近地点 */
	private void searchNearby() {
		// parseDouble throws on text that is not a number, so both coordinates must be numeric
		// strings.
		sureLat = Double.parseDouble(locationLat);
		sureLon = Double.parseDouble(locationLon);
		sureAddress = loactionAddress;
		resetCenterOverlay(locationLat, locationLon);
		// Searches for the keyword within a 1000 m radius of the point; results go to the listener
		// set in onCreate.
		poiSearch.searchNearby(new PoiNearbySearchOption().location(new LatLng(sureLat, sureLon))
				.keyword("地标").radius(1000));
	}

	final void dealReceiver(Intent intent) {
		if ("com.beldalin.ttsldriver.showposition".equals(intent.getAction())) {
			// Takes the position from the per-phone preferences, not from the broadcast intent.
			locationLat = uspf_telphone.getLocBean().getLat();
			locationLon = uspf_telphone.getLocBean().getLon();
			loactionAddress = uspf_telphone.getLocBean().getAdress();
			searchNearby();
		}
	}

	/** 地图中心移到选中的点并标记 */
	final void resetCenterOverlay(String lat, String lon) {
		LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
		// Clearing first keeps a single marker on the map.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory
				.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_now_position))));
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
	}

	public void sure(View v) {
		Intent intent = new Intent();
		intent.putExtra("status", "sucess");
		// Coordinates go back as strings; with no position yet they are "0.0".
		intent.putExtra("lat", String.valueOf(sureLat));
		intent.putExtra("lon", String.valueOf(sureLon));
		intent.putExtra("address", sureAddress);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void back(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		// Each MapView lifecycle call mirrors the activity's own.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the search and the map, and unregisters the receiver registered in onCreate.
		poiSearch.destroy();
		mMapView.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
