/*
 * Lists transport tasks that have not started yet and starts a transport when a broadcast with the
 * new-order action arrives. init reads the intent extras and the stored login data, sets the data
 * or no-data views from the haveneworder flag, registers the CallbackReceiver and loads page 1.
 * initData pages the task list the same way as the other list screens: pageindex is reset to 1
 * except for load-more, where it is increased by one. dealReceiver posts a start request with the
 * last stored location, and handleData then starts location updates, may open
 * TransportBillActivity, and closes this screen on success. The receiver registered in init is
 * unregistered in onDestroy.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.LocationClientHelper;
import com.beldalin.ttsldriver.main.TransportBillActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 运输单列表页面
 * 开始运输时，把当前位置的经纬度和当前位置的地址传递到后台
 */
public class NewOrderActivity extends FinalActivity implements PagingListener {
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.lv_new_waybill)
	XListView lv_newWaybill;

	/**
	 * Null until it is set elsewhere; dividePage does nothing while it is null.
	 */
	WaybillAdapter adapter;
	Boolean hasFoot = false;
	public static final int TYPE_LOAD_MORE = 2;
	public static final int NEW_TO_DETAIL = 3;
	static int pageCount;
	static int recordCount;
	private View footView;
	private int pageindex = 1;
	@ViewInject(id = R.id.nodata_image)
	ImageView nodata_image;
	@ViewInject(id = R.id.nodata_tv)
	TextView nodata_tv;
	@ViewInject(id = R.id.havedata_lay)
	LinearLayout havedata_lay;
	private String localVersion = "";
	private String loadWaybillUrl = UrlBean.getEtmsUrl() + "/QryWaitTaskList";
	private String startWaybillUrl = UrlBean.getEtmsUrl() + "/StartTransportPlan";

	AppPreferences userMsg;
	AppPreferences uspf_telphone;
	/** 判断当前订单是否已经开启运输 */
	String checkRuningUrl = UrlBean.getEtmsUrl() + "/CheckedIsRunning";

	ArrayList<ShipmentInfo> newOrderList = new ArrayList<ShipmentInfo>();
	Dialog dialog = null;

	CallbackReceiver receiver;

	String TAG = "NewOrderActivity";
	/**
	 * Static, so the last address sent is shared by all instances of this activity.
	 */
	private static String address = "";
	private String lon = "0";
	private String lat = "0";

	/** 判断有没有新订单 */
	private int haveneworder = 0;
	String billNo = "";
	private int currentType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neworder);
		ActivityStack.getInstance().pushActivity(this);
		LogUtils.printOut(TAG, "哈哈哈哈");
		pageindex = 1;
		init();
	}

	private void init() {
		tv_title.setText("未执行任务");
		// 1 shows the list layout; any other value, including a missing extra, shows the no-data
		// image and text.
		haveneworder = this.getIntent().getIntExtra("haveneworder", 0);
		if(getIntent().hasExtra("billNo")){
			billNo = getIntent().getStringExtra("billNo");
		}
		lv_newWaybill.setXListViewListener(this);
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		userMsg = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
		currentType = uspf_telphone.getCurOrderType();
		try {
			localVersion = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(haveneworder==1){
			havedata_lay.setVisibility(View.VISIBLE);
			nodata_image.setVisibility(View.GONE);
			nodata_tv.setVisibility(View.GONE);
		}else{
			havedata_lay.setVisibility(View.GONE);
			nodata_image.setVisibility(View.VISIBLE);
			nodata_tv.setVisibility(View.VISIBLE);
		}
		// Registered before the first load; onDestroy unregisters this receiver.
		registerBroadcast();
		initData(0);
	}

	/**
	 * 注册新订单广播
	 */
	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		// Only this action is delivered to the receiver, and dealReceiver checks it again.
		intentFilter.addAction("com.beldalin.ttsldriver.neworder");

		this.receiver = new CallbackReceiver();
		this.registerReceiver(this.receiver, intentFilter);
	}

	/**
	 * Posts the start request only for the new-order action; any other action is ignored.
	 */
	final void dealReceiver(Intent intent, int operateType, String operateId) {
		if ("com.beldalin.ttsldriver.neworder".equals(intent.getAction())) {
			// Uses the location last saved in preferences rather than asking for a new fix, so the
			// sent position is as fresh as that stored value.
			lon = uspf_telphone.getLocBean().getLon();
			lat = uspf_telphone.getLocBean().getLat();
			address = uspf_telphone.getLocBean().getAdress();
			// 开启
			AjaxParams aj = RequestParamsFactory.createParams(this);
			aj.put("otp", operateType + "");
			aj.put("oid", operateId);
			aj.put("lon", lon);
			aj.put("lat", lat);
			aj.put("addr", address);
			LogUtils.printOut("哈哈哈哈22222", "00");
			FinalHttp fh = new FinalHttp();
			// operateType and operateId are handed to the callback, so the response can be tied to
			// the operation that was started.
			fh.post(startWaybillUrl, aj, new HandleDataCallBack(NewOrderActivity.this, operateType, operateId));
		}
	}

	/**
	 * 
	 * @param loadType
	 *            0:第一次加载、lay_refresh显示，1：下拉，2：上拉
	 */
	public void initData(final int loadType) {
		// Same paging rule as the finished list: refresh or first load sends pg=1, and load-more
		// goes e.g. from pageindex 2 to pg=3.
		if (loadType != TYPE_LOAD_MORE) {
			pageindex = 1;
		}
		int newpageindex = pageindex;
		if (loadType == TYPE_LOAD_MORE) {
			newpageindex = ++pageindex;
		}

		{
			AjaxParams param = new AjaxParams();
			param.put("m", AppHelper.getDeviceId(this));
			param.put("p", userMsg.getPhoneNum());
			param.put("tk", uspf_telphone.getLogonBean().getToken());
			param.put("pg", "" + newpageindex);
			param.put("vc", AppHelper.getVersionCode(this) + "");
			param.put("apptp", userMsg.getBrandType() + "");
			// Only the first load (type 0) shows the loading layout.
			if (loadType == 0) {
				lay_refresh.setVisibility(View.VISIBLE);
			}
			FinalHttp finalHttp = new FinalHttp();
			finalHttp.post(loadWaybillUrl, param, new TaskListCallBack(NewOrderActivity.this, loadType));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where init stopped before registerBroadcast ran.
		if (this.receiver != null) {
			this.unregisterReceiver(this.receiver);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a return from the detail screen closes this list, whatever its result code; other
		// request codes are ignored.
		switch (requestCode) {
		case NEW_TO_DETAIL:
			finish();
			break;

		default:
			break;
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	@Override
	public void onRefresh() {
		initData(1);
	}

	@Override
	public void dividePage() {
		if (adapter != null) {
			int acount = adapter.getCount();
			if (acount < recordCount) {
				initData(TYPE_LOAD_MORE);
			}
		}
	}

	@ViewInject(id = R.id.lay_refresh)
	LinearLayout lay_refresh;

	public void handleData(String strJson, int operateType, String billSNO) {
		try {
			JSONObject jObj = new JSONObject(strJson);
			// Status "1" means the transport has started; a numeric 1 also matches, since
			// getString turns it into a string.
			if ((jObj.has("status"))
					&& jObj.getString("status").equals(String.valueOf(1))) {
				dialog.dismiss();
				// 开启定位
				LocationClientHelper locationHelper = new LocationClientHelper(
						getApplicationContext());
				// Location is started on the application context, so it does not depend on this
				// activity, which finishes a few lines below.
				locationHelper.start();
				locationHelper.registerListener(new LocationListener(this));
				// The bill screen is opened only when a bill number came with the response; an
				// empty one skips it.
				if (!"".equals(billSNO)) {
					TransportBillActivity.start(this, billSNO);
				}
				ToastUtils.show("已开始运输，去打卡页面进行查看！");
				finish();

			} else {
				// On failure the server's msg, if there is one, is shown and the screen stays
				// open.
				dialog.dismiss();
				if (jObj.has("msg")) {
					String msg = jObj.getString("msg");
					ToastUtils.show(msg, 1);
				}
			}
		} catch (Exception e) {
			// JSON errors and any other exception also close the dialog, so it is not left on
			// screen.
			dialog.dismiss();
			LogUtils.logError(TAG, e.getMessage());
		}
	}

	static String theTime = "";

	public String formatTime(String time) {
		// Only the empty string becomes "--"; null is returned unchanged.
		if ("".equals(time)) {
			return "--";
		}
		return time;
	}

	public void noDataShow() {

		// Switches to the same no-data state that init shows when haveneworder is not 1.
		havedata_lay.setVisibility(View.GONE);
		nodata_image.setVisibility(View.VISIBLE);
		nodata_tv.setVisibility(View.VISIBLE);
	}

	public void addFoot() {
		// Keeps at most one footer on the list, together with removeFoot.
		if (!hasFoot) {
			lv_newWaybill.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {
		if (hasFoot) {
			lv_newWaybill.removeFooterView(footView);
			hasFoot = false;
		}
	}

}
