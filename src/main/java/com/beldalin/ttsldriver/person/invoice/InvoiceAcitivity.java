/*
 * Shows a paged list of orders for invoicing, fetched by POST to one endpoint with the "type" and
 * "invid" extras passed to start. When type is "1" it also shows a selection bar: rows can be
 * checked one by one or all at once, and refreshTotals recomputes the count, the summed amount and
 * the comma-joined order ids that the submit button passes on. A pull refresh resets to page 1 and
 * clears the totals. Reaching the bottom of a list of at least 10 rows loads the next page. The
 * adapter, the list callback and the finish receiver all get a reference to this activity.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.InvoiceOrderBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 说明: 可以申请开发票，和已申请开发票的列表
 */
public class InvoiceAcitivity extends Activity implements View.OnClickListener, XListViewListener {
	/**
	 * Static, so all instances share it; each onCreate replaces it.
	 */
	public static AppPreferences driverSession; // 本地缓存

	/**
	 * Preferences scoped by the driver's phone number, read from driverSession, so it must be
	 * created after driverSession.
	 */
	public static AppPreferences invoiceSession; // 本地缓存

	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;

	@ViewInject(R.id.tv_regName)
	private TextView tv_regName;

	// 列表
	@ViewInject(R.id.lv_list)
	XListView listOrder;

	@ViewInject(R.id.tv_history)
	private TextView tv_history;

	@ViewInject(R.id.ll_choose)
	private LinearLayout ll_choose;
	@ViewInject(R.id.ll_bottom)
	private LinearLayout ll_bottom;

	@ViewInject(R.id.iv_choose)
	private ImageView iv_choose;

	@ViewInject(R.id.tv_totalnum)
	private TextView tv_totalnum;

	@ViewInject(R.id.tv_totalmon)
	private TextView tv_totalmon;

	@ViewInject(R.id.btn_next_submit)
	private Button btn_next_submit;
	/**
	 * Backing list shared with the adapter; refreshTotals and the select-all toggle change its
	 * beans in place.
	 */
	List<InvoiceOrderBean> list = new ArrayList<>();

	private LayoutInflater inflater;

	private View footerView;

	/**
	 * 判断是否需要增加尾巴
	 */
	private boolean isAddFooter = false;
	/**
	 * 标记是否全选
	 */
	private boolean isAllChecked = false;
	/**
	 * 选中订单的id列表
	 */
	private String oid;


	Activity activity;

	String type, invid;

	/**
	 * Paged endpoint; loadOrders sends the page number as "pg".
	 */
	private String invoiceOrdersUrl = UrlBean.getBaseUrl() + "/AppV48/GetInvoicReletedOrders";

	// 开具发票申请,成功后的广播
	private BroadcastReceiver czt_broadcast = new InvoiceFinishReceiver(this);

	// 当前页码
	int pageIndex = 1;



	/**
	 * Both extras may be null; onCreate treats any type other than "1" as the read-only history
	 * view.
	 */
	public static void start(Activity context, String type, String invid) {
		context.startActivity(new Intent(context, InvoiceAcitivity.class).putExtra("type", type).putExtra("invid", invid));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_acitivity);
		activity = this;
		ViewUtils.inject(this);
		type = getIntent().getStringExtra("type");
		invid = getIntent().getStringExtra("invid");
		// Only type "1" shows the history link and the bottom bar with select-all, totals and
		// submit.
		if ("1".equals(type)) {//去开发票
			tv_history.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			tv_regName.setText("申请开票");

		} else {
			tv_history.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.GONE);
			tv_regName.setText("已申请开票运单");

		}
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		driverSession = new AppPreferences(InvoiceAcitivity.this);
		invoiceSession = new AppPreferences(InvoiceAcitivity.this, driverSession.getPhoneNum());

		// The receiver is registered here and unregistered in onDestroy, so the two calls must
		// stay paired.
		IntentFilter filter = new IntentFilter();
		filter.addAction("APPLY_INVOICE_OK");
		registerReceiver(czt_broadcast, filter);


		ll_back.setOnClickListener(this);
		ll_choose.setOnClickListener(this);
		tv_history.setOnClickListener(this);
		btn_next_submit.setOnClickListener(this);
		listOrder.setPageName("InvoiceAcitivity");
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.xlistview_footer, null);

		// The adapter receives this activity as well as the list.
		adapter = new InvoiceOrderAdapter(this,InvoiceAcitivity.this,list,R.layout.activity_invoice_list_item);

		listOrder.setAdapter(adapter);
		listOrder.setXListViewListener(this);
		listOrder.startRefresh();

	}

	InvoiceOrderAdapter adapter;

	protected void loadOrders(){
		// Offline, the refresh spinner is stopped here, because no callback will run to stop it.
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.show(R.string.net_error);
			listOrder.stopRefresh();
		} else {
			FinalHttp fh = new FinalHttp();
			// Request timeout in milliseconds, 10 seconds.
			fh.configTimeout(10000);
			AjaxParams params= RequestParamsFactory.createParams(activity);
			params.put("type",type);
			params.put("invid",invid);
			params.put("pg",pageIndex+"");
			fh.post(invoiceOrdersUrl, params, new InvoiceListCallback(this));
		}


	}

	/**
	 * 添加ListView的页脚
	 */
	private void addFooter() {
		// The flag keeps the footer from being added twice and doubles as the "page load in
		// progress" guard in onScrollStateChanged.
		if (!isAddFooter) {
			listOrder.addFooterView(footerView);
			isAddFooter = true;
		}
	}

	/**
	 * 移除ListView的页脚
	 */
	final void removeFooter() {
		// Package-private so code outside this class can clear the footer, which reopens loading
		// of the next page.
		if (isAddFooter) {
			listOrder.removeFooterView(footerView);
			isAddFooter = false;
		}
	}
	@Override
	public void onXlistScroll(final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

	}
	@Override
	public void onRefresh() {
		// A refresh restarts at page 1 and resets the selection display, so stale totals and ids
		// cannot be submitted.
		pageIndex=1;
		isAllChecked = false;
		//全选图标
		iv_choose.setImageResource(R.mipmap.unchecked);
		tv_totalnum.setText("0");
		tv_totalmon.setText("0.00");
		btn_next_submit.setEnabled(false);
		loadOrders();
	}
	@Override
	public void onScrollStateChanged(final int scrollState) {
		// Triggers only once scrolling stops with the last row, footer included, visible.
		final boolean doAction = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listOrder.getLastVisiblePosition() == listOrder.getCount() - 1;
		final int count = adapter.getCount();
		// A list under 10 rows is taken as having no further page. Example: 10 rows on page 1,
		// scrolled to the end, adds the footer, sets pageIndex to 2 and fetches. Further scrolls
		// do nothing until the footer is removed.
		if ((!isAddFooter) && doAction && adapter != null && list.size()>=10 ) {
			addFooter();
			pageIndex++;
			loadOrders();
		}
	}

	// 统计代码

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("InvoiceAcitivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("InvoiceAcitivity");
		AnalyticsAgent.onResume(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(czt_broadcast);
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				this.finish();
				break;
			case R.id.tv_history:
				startActivity(new Intent(activity, InvoiceHistoryAcitivity.class));
				break;
			case R.id.ll_choose:
				// With an empty list the toggle does nothing, so the icon and flag stay as they
				// are.
				if (list.size() >= 1) {
					if (isAllChecked) {
						isAllChecked = false;
						// 全选图标清空
						iv_choose.setImageResource(R.mipmap.unchecked);
						for (InvoiceOrderBean invoiceOrder : list) {
							invoiceOrder.setChecked(false);
						}
					} else {
						isAllChecked = true;
						// 全选图标选中
						iv_choose.setImageResource(R.mipmap.check);
						for (InvoiceOrderBean invoiceOrder : list) {
							invoiceOrder.setChecked(true);
						}
					}
					refreshTotals();
				}
				break;
			case R.id.btn_next_submit:
				// Sends the ids and the displayed total last written by refreshTotals; the button
				// is only enabled when at least one row is checked.
				ApplyInvoiceActivity.start(activity,oid,tv_totalmon.getText().toString());
				break;
		}
	}

	/**
	 * Called after any change to checked state; it redraws the rows first, then derives everything
	 * from the beans' checked flags.
	 */
	final void refreshTotals(){
		StringBuffer buffer = new StringBuffer();
		adapter.notifyDataSetChanged();
		int choose = 0;
		double all = 0;
		for (InvoiceOrderBean invoiceOrder : list) {
			if (invoiceOrder.isChecked()) {
				choose++;
				// Each checked bean's amount must parse as a number; a non-numeric or null string
				// would throw here.
				all += Double.parseDouble(invoiceOrder.getSdmy());
				// The first id is appended bare and each later one with a comma before it, giving
				// "A,B" rather than ",A,B".
				if (TextUtils.isEmpty(buffer)) {
					buffer.append(invoiceOrder.getOid());
				} else {
					buffer.append("," + invoiceOrder.getOid());
				}
			}
		}
		oid = buffer.toString();
		if (choose > 0) {
			btn_next_submit.setEnabled(true);
		} else {
			btn_next_submit.setEnabled(false);
		}
		tv_totalnum.setText(choose + "");
		// Example: checked amounts "12.5" and "30" give a count of "2" and a total of "42.50".
		tv_totalmon.setText(String.format("%.2f", all));
		// Keeps the select-all flag and icon in step when every row has been checked or unchecked
		// one by one.
		if (choose == list.size()) {
			// 全选图标选中
			isAllChecked = true;
			iv_choose.setImageResource(R.mipmap.check);
		} else {
			// 全选图标清空
			isAllChecked = false;
			iv_choose.setImageResource(R.mipmap.unchecked);
		}
	}
}
