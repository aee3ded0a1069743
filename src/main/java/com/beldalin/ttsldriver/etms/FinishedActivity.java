/*
 * Lists the finished orders page by page in an XListView, where pull-down refreshes and reaching
 * the end loads the next page. initData builds the request with the device and login fields plus
 * the page number and posts it, passing the load type on to FinishedListCallBack. pageindex holds
 * the last page asked for: a first load or refresh resets it to 1, and a load-more step increases
 * it by one before sending. dividePage only asks for more while the adapter has fewer rows than
 * recordCount. The footer view is added or removed at most once through the hasFoot flag.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.MyWaybill;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class FinishedActivity extends FinalActivity implements PagingListener {
	@ViewInject(id = R.id.tv_title)
	TextView tv_tag;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.lay_refresh)
	LinearLayout lay_refresh;
	@ViewInject(id = R.id.finished_list)
	XListView finished_list;
	FinishedOrderAdapter adapter;
	/**
	 * Guards addFoot and removeFoot, so the footer is never added twice or removed when it is
	 * absent.
	 */
	Boolean hasFoot = false;
	public static final int TYPE_LOAD_MORE = 2;
	private View footView;
	private int pageindex = 1;
	private String localVersion = "";
	private AppPreferences userMsg;
	private AppPreferences uspf_telphone;
	private Dialog prodia = null;
	String TAG = "FinishedActivity";
	/**
	 * Static, so one value is shared by all instances of this activity; dividePage compares the
	 * row count against recordCount.
	 */
	static int pageCount;
	static int recordCount;
	private String getFinishedUrl = UrlBean.getEtmsUrl()+"/QryOrderComplete";
	@ViewInject(id=R.id.titlebar_lay)
	LinearLayout titlebar_lay;
	@ViewInject(id = R.id.tv_waybill_count)
	TextView tv_waybill_count;
	ArrayList<MyWaybill> finishedList = new ArrayList<MyWaybill>();
	String oldTime = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finished);
		ActivityStack.getInstance().pushActivity(this);
		pageindex=1;
		init();
	}

	private void init() {
		tv_tag.setText("已完成");
		finished_list.setXListViewListener(this);
		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		userMsg = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
		try {
			localVersion = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		initData(0);
	}

	/**
	 * loadType 0 is the first load, which shows lay_refresh; 1 is pull-down refresh;
	 * TYPE_LOAD_MORE (2) asks for the next page.
	 */
	public void initData(final int loadType){
		try {
			JSONObject json = new JSONObject();
			// Any type other than load-more starts again at page 1, e.g. after three pages a
			// refresh sends pg=1.
			if (loadType != TYPE_LOAD_MORE) {
				pageindex = 1;
			}
			int newpageindex =  pageindex;
			// Pre-increment, so pageindex already holds the new page when the request goes out:
			// from 3, the request sends pg=4 and pageindex stays 4 whatever the response.
			if (loadType == TYPE_LOAD_MORE) {
				newpageindex = ++pageindex;
			}
			AjaxParams param = new AjaxParams();
			param.put("m", AppHelper.getDeviceId(this));
			param.put("p", userMsg.getPhoneNum());
			param.put("tk", uspf_telphone.getLogonBean().getToken());
			param.put("pg", "" + newpageindex);
			param.put("vc", AppHelper.getVersionCode(this) + "");
			param.put("apptp", userMsg.getBrandType()+"");
			// Only the first load shows the loading layout; refresh and load-more rely on the
			// list's own header and footer.
			if(loadType==0){
				lay_refresh.setVisibility(View.VISIBLE);
			}
			FinalHttp finalHttp = new FinalHttp();
			// The callback is given loadType so that it can tell a first load, a refresh and an
			// appended page apart.
			finalHttp.post(getFinishedUrl, param, new FinishedListCallBack(this, loadType));
		} catch (Exception e) {
			Log.e("msg", e.getMessage());
		}

	}

	@Override
	public void onRefresh() {
		// Clears oldTime before the refresh request is sent.
		oldTime = "";
		initData(1);
	}

	@Override
	public void dividePage() {
		if (adapter != null) {
			int acount = adapter.getCount();
			// Example: with 20 rows and recordCount 35 the next page is asked for; at 35 rows
			// nothing is sent. Without an adapter, nothing loads.
			if (acount < recordCount) {
				initData(TYPE_LOAD_MORE);
			}
		}
	}

	public void back(View view) {
		onBackPressed();
	}

	public void noDataShow() {
	}

	public void addFoot() {
		// addFooterView is called only when the footer is absent, which keeps a single footer in
		// the list.
		if (!hasFoot) {
			finished_list.addFooterView(footView);
			hasFoot = true;
		}
	}

	public void removeFoot() {
		if (hasFoot) {
			finished_list.removeFooterView(footView);
			hasFoot = false;
		}
	}

	public String formatTime(String time) {
		// Only the empty string becomes "--"; null is returned unchanged.
		if ("".equals(time)) {
			return "--";
		}
		return time;
	}

}
