/*
 * Shows a paged list of waybills fetched by posting to the QryOrderComplete endpoint. After
 * onCreateView inflates the layout, onActivityCreated builds the preference stores and initViews
 * wires the list, registers a broadcast receiver and starts the first load. loadData posts a
 * request, and its OrderListCallBack fills orderList, builds or refreshes the adapter and toggles
 * the footer. Pull-to-refresh, the FINISH_BAK_FRAGMENT broadcast and the list's paging callback
 * all call loadData again with type 1 or 2.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MyWaybillFragment extends Fragment implements PagingListener {

	private View rootView;
	private static String emptyValue="";
	OrderListAdapter adapter;
	ArrayList<MyWaybill> orderList = new ArrayList<MyWaybill>();
	private FragmentManager fragmentManager;

	XListView listView;
	LinearLayout refreshLayout,backLayout,haveDataLayout;
	TextView titleView,noDataText;
	ImageView noDataImage;

	private View footerView;
	String logTag = "NewOrderActivity";
	private String startState = "0";
	private String endState = "0";
	int pageIndex, orderType = 1;
	private AppPreferences appConfig,userConfig;
	Activity activity;
	/**
	 * Records whether footerView is attached, so showFooter and hideFooter never add it twice or
	 * remove it when it is absent.
	 */
	Boolean footerAdded = false;
	/**
	 * Page number sent for loads of type 0 and 1, so paging starts at 1.
	 */
	private int firstPage = 1;
	/**
	 * Written by OrderListCallBack from the response's tCt and tPg. Because they are static, every
	 * instance shares them; dividePage and loadData read them to decide whether another page
	 * exists.
	 */
	static int totalCount, pageCount;
	private String versionCode="";
	private Dialog dialog = null;
	private String orderUrl = UrlBean.getEtmsUrl()+"/QryOrderComplete";
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView= inflater.inflate(R.layout.activity_finishbak, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Cached here because the adapter, the callback and the receiver path all reach the
		// activity through this field.
		activity=getActivity();

		appConfig = new AppPreferences(activity);
		// A second preference store, keyed by the phone number from appConfig; loadData reads the
		// login token from it.
		userConfig = new AppPreferences(activity,appConfig.getPhoneNum());
		fragmentManager=activity.getFragmentManager();
		firstPage=1;
		initViews();
	}

	public MyWaybillFragment(){        //构造函数

	}

	 /**
	  * Must run after onCreateView, because every lookup goes through rootView, and after activity
	  * has been set in onActivityCreated.
	  */
	 final void initViews() {
		backLayout=(LinearLayout)rootView.findViewById(R.id.lay_back);
		backLayout.setVisibility(View.INVISIBLE);
		titleView =(TextView) rootView.findViewById(R.id.tv_title);
		listView =(XListView) rootView.findViewById(R.id.lv_new_waybill);
		refreshLayout=(LinearLayout)rootView.findViewById(R.id.lay_refresh);

		haveDataLayout=(LinearLayout)rootView.findViewById(R.id.havedata_lay);
		noDataImage=(ImageView)rootView.findViewById(R.id.nodata_image);
		noDataText=(TextView) rootView.findViewById(R.id.nodata_tv);

		titleView.setText("我的运单");

		// Falls back to the field's default of 1 when the host intent has no ordertype extra.
		if (activity.getIntent().hasExtra("ordertype"))
			orderType = activity.getIntent().getIntExtra("ordertype", 1);

		listView.setXListViewListener(this);
		// Inflated once with no parent, then attached and detached by showFooter and hideFooter as
		// paging requires.
		footerView = activity.getLayoutInflater().inflate(
				R.layout.xlistview_footer, null);

		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			this.versionCode = String.valueOf(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Registered here and unregistered in onDestroy; each matching broadcast triggers a
		// refresh load.
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("FINISH_BAK_FRAGMENT");
		activity.registerReceiver(refreshReceiver,filter);

		loadData(0);

	}

	// ltype: 0 = first load, 1 = refresh, 2 = next page
	public void loadData(int ltype) {
		// Type 2 advances pageIndex only while it is below pageCount; for example, pageIndex 3
		// with pageCount 3 returns without sending a request. Types 0 and 1 restart at firstPage.
		if (ltype == 2) {
			if (pageIndex < pageCount)
				pageIndex++;
			else
				return;

		} else {
			pageIndex = firstPage;
		}

		AjaxParams params = new AjaxParams();
		params.put("m", AppHelper.getDeviceId(activity));
		params.put("p", appConfig.getPhoneNum());
		params.put("tk", userConfig.getLogonBean().getToken());
		params.put("vc", String.valueOf(AppHelper.getVersionCode(activity)));
		params.put("apptp", appConfig.getBrandType()+"");
		params.put("pg", pageIndex + "");

		LogUtils.printOut("pg--->>",pageIndex+"");
		// Only the first load shows the spinner layout, and the callback hides it only for type 0.
		if(ltype==0)
			refreshLayout.setVisibility(View.VISIBLE);

		FinalHttp fh = new FinalHttp();
		// The request is asynchronous; ltype travels with the callback so it can decide whether to
		// clear orderList or append to it.
		fh.post(orderUrl, params,new OrderListCallBack(this,ltype));

	}
	@Override
	public void onDestroy() {
		if (refreshReceiver != null) {
			activity.unregisterReceiver(refreshReceiver);
		}

		super.onDestroy();
	}

	private BroadcastReceiver refreshReceiver;
	@Override
	public void onRefresh() {
		loadData(1);

	}

	@Override
	public void dividePage() {

		// Asks for the next page only after an adapter exists and it holds fewer rows than
		// totalCount; for example, 20 rows of 45 triggers loadData(2).
		if (adapter != null && adapter.getCount() < totalCount)
			loadData(2);

	}

	/**
	 * Returns "--" only for an exact empty string; null and whitespace values come back unchanged.
	 */
	public String emptyToDash(String value) {

		if ("".equals(value))

			return "--";
		else
			return value;

	}

	/**
	 * Replaces the list's adapter with a single-row NoDataAdapter but leaves the adapter field
	 * pointing at the previous OrderListAdapter.
	 */
	public void showEmpty() {

			List<String> list = new ArrayList<String>();
			list.add("暂无数据！");
			NoDataAdapter adapt = new NoDataAdapter(activity, list);
			listView.setAdapter(adapt);


	}

	public void showFooter() {
		if (!footerAdded) {
			listView.addFooterView(footerView);
			footerAdded = true;
		}
	}

	public void hideFooter() {
		if (footerAdded) {
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
	}

}
