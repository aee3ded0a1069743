/*
 * Shows a list of GPS positions passed in through the intent as markers on a Baidu map and lets
 * the driver pick one as a route destination. onCreate starts a one-shot location service and
 * registers a receiver for the "showposition" broadcast. initUI then finds the map view, and
 * initData decodes the marker icons, reads the positions and the initial selection, and draws the
 * overlays. Selection lives in selectId: marker clicks, the locate button and the initial setup
 * each set it, clear the map, redraw every marker so the chosen one gets its highlighted icon, and
 * refresh the text panel, which also sets endLL. startDh needs both startLL (filled by
 * dealReceiver from stored preferences) and endLL before it shows a loading dialog and posts an
 * empty message to the handler.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.etms.model.GpsLocation;
import com.beldalin.ttsldriver.etms.util.PositionTextUtil;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.TitleBarView;
import com.analytics.agent.AnalyticsAgent;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ETMSShowPositionsActivity extends FinalActivity {
	/**
	 * Static, assigned in initUI, and every lifecycle callback below forwards to it, so initUI
	 * must run before any of them touch the map.
	 */
	private static MapView mMapView = null;
	BaiduMap mBaiduMap;
	@ViewInject(id = R.id.iv_marker)
	ImageView iv_marker;
	@ViewInject(id = R.id.tv_location_current)
	TextView tv_location;
	@ViewInject(click = "getNowLocation", id = R.id.ib_location_find)
	ImageButton ib_locationFinad;
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;
	@ViewInject(id = R.id.tv_location_now)
	TextView tv_location_now;
	@ViewInject(click = "toPosition", id = R.id.to_position_lay)
	LinearLayout to_position_lay;
	@ViewInject(id = R.id.tv_num)
	TextView tv_num;
	/**
	 * The list index is what selectId holds, and markers carry GpsLocation.getIndex() as their
	 * title, so each getIndex() value must be a valid index into this list for marker clicks to
	 * resolve.
	 */
	ArrayList<GpsLocation> positionBeans;
	/**
	 * -1 means no position is selected; setLocationMsg(-1) shows the "choose a destination" prompt
	 * instead of position details.
	 */
	int selectId;
	Dialog prodia;
	ProgressDialog progressDialog;
	private Activity mActivity;
	private CallbackReceiver receiver;
	MapStatusUpdate msu = null;
	private AppPreferences userMsg;
	private AppPreferences uspf_telphone;
	private static final String TAG = "ETMSShowPositionsActivity";
	@ViewInject(id = R.id.ib_location_zoom_out)
	ImageButton ib_locationZoomOut;
	@ViewInject(id = R.id.ib_location_zoom_in)
	ImageButton ib_locationZoomIn;
	private NetworkErrorReceiver mBaiduReceiver;
	private PlanNode startNode = null;
	private PlanNode endNode = null;
	/**
	 * startDh sends an empty Message here, so the route work runs in the NaviHandler callback on
	 * the main looper.
	 */
	Handler handler = new Handler(new NaviHandler(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept in a static field and pushed onto the app's activity stack; the field is not
		// cleared in onDestroy.
		instance = this;
		ActivityStack.getInstance().pushActivity(instance);
		// 初始化百度Map SDK

		SDKInitializer.initialize(getApplicationContext());

		// The Baidu SDK is initialised just above because it has to be ready before this layout,
		// which contains the MapView, is inflated.
		setContentView(R.layout.chat_baidumap);

		mActivity = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.ttsldriver.showposition");
		receiver = new CallbackReceiver();
		receiver.setListener(new ReceiverForwarder(this));
		// Unregistered in onDestroy; only the "showposition" action reaches it.
		registerReceiver(receiver, filter);

		userMsg = new AppPreferences(ETMSShowPositionsActivity.this);
		// Preferences keyed by the logged-in phone number; dealReceiver reads the last located
		// latitude and longitude from here.
		uspf_telphone = new AppPreferences(ETMSShowPositionsActivity.this, userMsg.getPhoneNum());

		// Order matters: the location request starts first, and initUI must set mMapView before
		// initData calls mMapView.getMap().
		getNowPosition();
		initUI();
		initData();
	}

	private void initUI() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		ib_locationFinad.setVisibility(View.VISIBLE);
		iv_marker.setVisibility(View.GONE);
		tv_num.setVisibility(View.VISIBLE);
	}

	public void toPosition(View v) {
		startDh(1);
	}

	private Bitmap markerNormal = null;
	private Bitmap markerStart = null;
	private Bitmap markerEnd = null;
	private Bitmap markerSelected = null;
	private Bitmap markerStartSelected = null;
	private Bitmap markerEndSelected = null;
	private Bitmap nowLocation = null;

	/**
	 * Decodes all marker icons before addAllOverlays uses them, reads the intent, wires the map
	 * listeners and picks the initial selection.
	 */
	public void initData() {
		// 主图标展示规定图片
		markerNormal = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_dot);
		markerStart = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_start);
		markerEnd = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_end);
		markerSelected = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_dot_selected);
		markerStartSelected = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_start_selected);
		markerEndSelected = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_end_selected);
		nowLocation = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_now_position);

		Intent intent = getIntent();
		// The caller must supply this extra; every later path calls positionBeans.size() or get()
		// without a null check.
		positionBeans = (ArrayList<GpsLocation>) intent.getSerializableExtra("positionBeans");
		selectId = intent.getIntExtra("selectId", -1);
		String title = "地图导航";
		// Passing the navigation extra switches the title, and the value 1 also hides the route
		// button.
		if (intent.hasExtra("navigation")) {
			navigation = intent.getIntExtra("navigation", 0);
			title = "位置信息";
		}
		if (navigation == 1) {
			to_position_lay.setVisibility(View.GONE);
		}
		View v = new TitleBarView(mActivity, title).createView();
		lay_top.addView(v);
		mCurrentMode = LocationMode.NORMAL;
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The title was written by addOverLay as the position's index, so parsing it gives
				// the list index used below.
				int position = Integer.parseInt(marker.getTitle());
				selectId = position;
				// Clearing first and redrawing everything is how the previous highlight goes away:
				// addOverLay picks the selected icon by comparing against the new selectId.
				mBaiduMap.clear();
				addAllOverlays();
				setLocationMsg(position);
				return true;
			}
		});
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				hideZoomView();
			}
		});
		hideZoomView();
		addAllOverlays();
		// With no preset selection, a list of one or two positions auto-selects index 0 and
		// centres on it. For example, size 2 gives selectId 0 with the route button shown, size 1
		// hides it, and three or more leave nothing selected and show the prompt.
		if (selectId == -1) {
			if (positionBeans.size() == 1 || positionBeans.size() == 2) {
				mBaiduMap.clear();
				selectId = 0;
				to_position_lay.setVisibility(View.GONE);
				addAllOverlays();
				setLocationMsg(selectId);
				GpsLocation info = positionBeans.get(selectId);
				// endLL keeps the raw coordinates, while the camera target is the converted point.
				endLL = new LatLng(info.getLatitude(), info.getLongitude());
				msu = MapStatusUpdateFactory
						.newLatLng(converterLatLng(new LatLng(info.getLatitude(), info.getLongitude())));
				mBaiduMap.animateMapStatus(msu);
				if (positionBeans.size() == 1) {
					to_position_lay.setVisibility(View.GONE);
				} else if (positionBeans.size() == 2) {
					to_position_lay.setVisibility(View.VISIBLE);
				}
			} else {
				to_position_lay.setVisibility(View.GONE);
				setLocationMsg(-1);
			}
		} else {
			setLocationMsg(selectId);
		}

		// A second receiver listens for the two error actions and is unregistered unconditionally
		// in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		mBaiduReceiver = new NetworkErrorReceiver(this);
		registerReceiver(mBaiduReceiver, filter);

		ib_locationZoomIn.setOnClickListener(new ZoomInClickListener(this));
		ib_locationZoomOut.setOnClickListener(new ZoomOutClickListener(this));
	}

	public void getNowPosition() {
		Intent intent = new Intent(this, BDLocByOneService.class);
		intent.putExtra("type", "showposition");
		startService(intent);
	}

	final void dealReceiver(Intent intent) {
		if ("com.beldalin.ttsldriver.showposition".equals(intent.getAction())) {
			// Fires only for the "showposition" action; a stored value that is not numeric makes
			// parseDouble throw, leaving startLL unchanged.
			double latitude = Double.parseDouble(uspf_telphone.getLocBean().getLat());
			double longitude = Double.parseDouble(uspf_telphone.getLocBean().getLon());
			startLL = new LatLng(latitude, longitude);
		}
	}
	public void getNowLocation(View v) {
		mBaiduMap.clear();
		// Selects the last entry in the list; an empty list gives index -1 and get() throws.
		selectId = positionBeans.size() - 1;
		to_position_lay.setVisibility(View.GONE);
		addAllOverlays();
		setLocationMsg(selectId);
		GpsLocation info = positionBeans.get(selectId);
		endLL = new LatLng(info.getLatitude(), info.getLongitude());
		msu = MapStatusUpdateFactory
				.newLatLng(converterLatLng(new LatLng(info.getLatitude(), info.getLongitude())));
		mBaiduMap.animateMapStatus(msu);
	}

	LatLng startLL = null;
	LatLng endLL = null;

	/**
	 * Checks startLL first, so when both are missing the user sees only the "fetching start point"
	 * toast; the map is cleared only once both ends exist.
	 */
	public void startDh(int tag) {
		if (startLL == null) {
			Toast.makeText(this, "正在获取起点", Toast.LENGTH_SHORT).show();
			return;
		} else if (endLL == null) {
			Toast.makeText(this, "请选择终点", Toast.LENGTH_SHORT).show();
			return;
		}
		mBaiduMap.clear();
		prodia = DialogUtils.createLoadingDialog(this, "正在获取导航线路，请稍候...", true);
		prodia.show();
		Message msg = new Message();
		handler.sendMessage(msg);
	}

	LatLngBounds.Builder builder = null;

	/**
	 * A fresh bounds builder is made on each call, so it only ever holds the points drawn in the
	 * latest pass.
	 */
	public void addAllOverlays() {
		builder = new LatLngBounds.Builder();
		int size = positionBeans.size();
		for (int i = 0; i < size; i++) {
			GpsLocation info = positionBeans.get(i);
			// A point with either coordinate exactly 0.0 is treated as having no fix and gets
			// neither a marker nor a place in the bounds.
			if (info.getLongitude() == 0.0 || info.getLatitude() == 0.0) {
				continue;
			}
			addOverLay(info);
			// Set once any point is drawn and never reset in this class.
			hasOnePoint = true;
			LatLng latlng = converterLatLng(new LatLng(info.getLatitude(), info.getLongitude()));
			builder.include(latlng);
		}
	}

	/**
	 * Looks only at the MapView's direct children and hides the first ZoomControls found; it runs
	 * both at setup and again in onMapLoaded.
	 */
	private void hideZoomView() {
		LogUtils.printOut(TAG, "hideZoomView");
		View child = null;
		int count = mMapView.getChildCount();
		View zoomView = null;
		for (int i = 0; i < count; i++) {
			child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoomView = child;
				break;
			}
		}
		if (zoomView != null) {
			zoomView.setVisibility(View.GONE);
		}
	}

	FrameLayout mMapViewContainer = null;

	// 定位相关
	LocationClient mLocClient;
	public NotifyListener mNotifyer = null;

	EditText indexText = null;
	int index = 0;

	private LocationMode mCurrentMode;

	@Override
	protected void onPause() {
		mMapView.onPause();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onPause();
		// Clears the static last location each time the screen pauses.
		lastLocation = null;
		AnalyticsAgent.onPageEnd(TAG);// 统计页面
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		mMapView.onResume();

		// 重新添加定位请求代码
		if (mLocClient != null) {
			mLocClient.start();
		}
		super.onResume();
		AnalyticsAgent.onPageStart(TAG);// 统计页面
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Not null-checked, because initData always registers it during onCreate.
		unregisterReceiver(mBaiduReceiver);
		super.onDestroy();
	}

	boolean hasOnePoint = false;
	private int navigation = 0;

	public void addOverLay(GpsLocation info) {
		LatLng llA = converterLatLng(new LatLng(info.getLatitude(), info.getLongitude()));
		// The label chooses the icon family: 0 is start, 999 is end, 10086 is current position
		// (which has no selected variant), and anything else is a plain dot. For example, label
		// 999 with getIndex() equal to selectId gives markerEndSelected.
		Bitmap src = info.getLabel() == 0
				? selectId == info.getIndex() ? markerStartSelected : markerStart
				: info.getLabel() == 999
						? selectId == info.getIndex() ? markerEndSelected : markerEnd
				: info.getLabel() == 10086 ? nowLocation
						: selectId == info.getIndex() ? markerSelected : markerNormal;
		BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromBitmap(src);
		// 地图上新增Marker的参数
		MarkerOptions opt = new MarkerOptions().title(String.valueOf(info.getIndex())).position(llA).icon(bitmapDes)
				.zIndex(10).draggable(false);
		// Marker titles hold the index that onMarkerClick parses back; all markers share zIndex 10
		// and cannot be dragged.
		mBaiduMap.addOverlay(opt);

	}

	/**
	 * The parameter shadows the field; callers pass the field's current value, or -1 for the
	 * prompt state.
	 */
	public void setLocationMsg(int selectId) {
		if (selectId == -1) {
			tv_num.setVisibility(View.INVISIBLE);
			tv_location_now.setVisibility(View.VISIBLE);
			tv_location_now.setText("请在地图上选择目的地");
			tv_location.setVisibility(View.GONE);
		} else {
			GpsLocation info = positionBeans.get(selectId);
			endLL = new LatLng(info.getLatitude(), info.getLongitude());
			tv_location.setVisibility(View.VISIBLE);
			tv_num.setVisibility(View.VISIBLE);
			// The badge shows 起 for start (0) and 终 for end (999), "当前位置" text for label 10086, is
			// hidden for -1, and otherwise shows the label number.
			if (info.getLabel() == 0) {
				tv_num.setText("起");
				tv_location_now.setVisibility(View.GONE);
			} else if (info.getLabel() == 999) {
				tv_num.setText("终");
				tv_location_now.setVisibility(View.GONE);
			} else if (info.getLabel() == 10086) {
				tv_num.setText("");
				tv_location_now.setVisibility(View.VISIBLE);
				tv_location_now.setText("当前位置");
			} else {
				tv_location_now.setVisibility(View.GONE);
				if (info.getLabel() == -1) {
					tv_num.setVisibility(View.INVISIBLE);
				} else {
					tv_num.setText(String.valueOf(info.getLabel()));
				} // 位置描述
			}
			// The stored address is used only when the description fails PositionTextUtil.isValid
			// and the latitude is non-zero; otherwise the description is shown even if it is
			// invalid.
			if (!PositionTextUtil.isValid(info.getDescription()) && info.getLatitude() != 0) {
				tv_location.setText(info.getAddress());
			} else {
				tv_location.setText(info.getDescription());
			}
		}
	}

	static BDLocation lastLocation = null;
	public static ETMSShowPositionsActivity instance = null;

	/**
	 * Converts from Baidu's CoordType.COMMON input into the map's own coordinates; every marker,
	 * bound and camera target goes through this, but endLL does not.
	 */
	public LatLng converterLatLng(LatLng latLng) {
		CoordinateConverter converter = new CoordinateConverter();
		converter.coord(latLng);
		converter.from(CoordType.COMMON);
		LatLng desLatLng = converter.convert();
		return desLatLng;
	}

	/**
	 * Copies src into a same-size ARGB_8888 bitmap and draws str over it in white.
	 */
	private Bitmap createBitmap(final String str, final Bitmap src) {
		Bitmap newb = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		Paint pp = new Paint();
		pp.setDither(true);
		pp.setFilterBitmap(true);
		Rect srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
		Rect desRect = new Rect(0, 0, src.getWidth(), src.getHeight());
		Canvas canvas = new Canvas(newb);
		canvas.drawBitmap(src, srcRect, desRect, pp);// 将源位图压缩后画到和desRect
														// 一样大的区域
		Paint paintTxt = new Paint();
		// Integer arithmetic scales the text to the icon width; for a 48-pixel-wide icon the size
		// is 32, x is 12 and the baseline is 40.
		paintTxt.setTextSize(src.getWidth() * 2 / 3);
		paintTxt.setTypeface(Typeface.DEFAULT);
		paintTxt.setColor(0xffffffff);
		canvas.drawText(str, src.getWidth() * 1 / 4, src.getWidth() * 5 / 6, paintTxt);
		return newb;
	}

	int heightPixels;
	int widthPixels;

	public void back(View v) {
		finish();
	}
}
