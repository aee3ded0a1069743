/*
 * Shows the driver's waybills page by page from the QryOrderComplete endpoint in a pull-to-refresh
 * XListView. init reads the "ordertype" extra, which picks both the title and the "tp" request
 * parameter, loads the phone and token preferences, and requests page 1. initData is the single
 * entry for loading: flag 0 is the first load, 1 is pull-to-refresh and 2 is the next page. The
 * flag travels into WaybillListCallback with the response. Paging stops once currentPage reaches
 * pageCount, or once the adapter already holds recordCount items.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class FinishBakActivity extends FinalActivity implements PagingListener {
	
	@ViewInject(id = R.id.lv_new_waybill)
	XListView lv_newWaybill;
	@ViewInject(id = R.id.lay_refresh)
	LinearLayout lay_refresh;
	WaybillListAdapter adapter;
	/**
	 * Static, so these totals are shared by every instance of this screen; initData compares
	 * currentPage against pageCount.
	 */
	static int recordCount, pageCount;
	int currentPage;
	private View footView;
	/**
	 * Tracks whether footView is attached, so repeated addFoot or removeFoot calls add or remove
	 * it at most once.
	 */
	Boolean hasFoot = false;
	public static final int NEW_TO_DETAIL = 3;
	public static final int TYPE_LOAD_MORE = 2;
	private static String address = "";

	private int pageindex = 1;

	private AppPreferences uspf_telphone;
	private AppPreferences userMsg;
	private String localVersion = "";

	/**
	 * Built once when the activity is created, from the ETMS base URL.
	 */
	private String getFinishedUrl = UrlBean.getEtmsUrl() + "/QryOrderComplete";
	ArrayList<MyWaybill> newOrderList = new ArrayList<MyWaybill>();

	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;

	private Dialog dialog = null;
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;

	String TAG = "NewOrderActivity";

	private String lon="0";
	private String lat="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finishbak);
		ActivityStack.getInstance().pushActivity(this);
		LogUtils.printOut(TAG, "我的运单");
		pageindex = 1;
		init();
	}

	private void init() {
		if (getIntent().hasExtra("ordertype")) {
			orderType = getIntent().getIntExtra("ordertype", 0);
		}
		if (orderType == 0) {
			tv_title.setText("全部运单");
		} else if (orderType == 1) {
			tv_title.setText("未完成运单");
		} else if(orderType == 2){
			tv_title.setText("已完成运单");
		}else {
			tv_title.setText("全部运单");
		}
		lv_newWaybill.setXListViewListener(this);
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		userMsg = new AppPreferences(this);

		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
		try {
			// If the package lookup fails, localVersion stays the empty string.
			this.localVersion = String.valueOf(getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		initData(0);

	}

	/**
	 * Flag 2 advances the page only while pages remain. For example, currentPage 3 with pageCount
	 * 3 returns without a request, and currentPage 2 goes to 3. Flags 0 and 1 reset to pageindex,
	 * which is 1.
	 */
	public void initData(int flag) {
		if (flag == 2) {
			// pageCount starts at 0, so a flag-2 call made before any count is set returns here.
			if (currentPage >= pageCount) {
				return;
			}
			currentPage++;
		} else {
			currentPage = pageindex;
		}

		AjaxParams params = new AjaxParams();

		// Device id, phone, order type, token, version code, brand type and page number are sent
		// on every request.
		params.put("m", AppHelper.getDeviceId(this));
		params.put("p", userMsg.getPhoneNum());
		params.put("tp", orderType + "");
		params.put("tk", uspf_telphone.getLogonBean().getToken());

		params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
		params.put("apptp", userMsg.getBrandType() + "");
		params.put("pg", currentPage + "");
		LogUtils.printOut("pg--->>", currentPage + "");
		if (flag == 0) {
			lay_refresh.setVisibility(View.VISIBLE);
		}
		FinalHttp fh = new FinalHttp();

		// The callback receives the flag so it can tell a first load, a refresh and an appended
		// page apart.
		fh.post(getFinishedUrl, params, new WaybillListCallback(this, flag));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private CallbackReceiver receiver;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from the detail request code closes this list, whatever the result code.
		if (requestCode == NEW_TO_DETAIL) {
			finish();
		}
	}

	 int orderType = 0;

	@Override
	public void onRefresh() {

		initData(1);
	}

	@Override
	public void dividePage() {
		if (adapter != null) {
			// Requests the next page only when the adapter exists and holds fewer rows than the
			// reported total.
			if (adapter.getCount() < recordCount) {
				initData(2);
			}
		}

	}

	/**
	 * Only the exact empty string becomes "--"; any other value, including null, is returned as it
	 * is.
	 */
	public String formatTime(String time) {
		if ("".equals(time)) {
			return "--";
		}
		return time;
	}

	@ViewInject(id = R.id.havedata_lay)
	LinearLayout havedata_lay;
	@ViewInject(id = R.id.nodata_image)
	ImageView nodata_image;
	@ViewInject(id = R.id.nodata_tv)
	TextView nodata_tv;

	public void noDataShow() {
		havedata_lay.setVisibility(View.GONE);
		nodata_image.setVisibility(View.VISIBLE);
		nodata_tv.setVisibility(View.VISIBLE);
	}

	/**
	 * footView is inflated once in init and reused for every attach.
	 */
	public void addFoot() {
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


	public void back(View src) {
		onBackPressed();
	}

}
