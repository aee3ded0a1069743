/*
 * Shows a pull-to-refresh list of red packets of one type, passed in as the "type" extra. A
 * refresh posts page 1 to GetRedpacketConfigurationList, and RedBagListCallback replaces the rows.
 * Scrolling to the bottom posts the next page, and RedBagMoreCallback appends rows; both go
 * through initListData. The same list object backs RedBagAdapter, is counted down by CountdownTask
 * and is updated by RedBagReceiverListener from broadcasts. onDestroy clears flag to end the
 * countdown thread and unregisters the receiver.
 */
package com.beldalin.ttsldriver.grad.active;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
* 功能描述：抢红包列表页面
 */
public class RadBagListActivity extends FinalActivity implements
		XListViewListener{
	@ViewInject(id = R.id.listview)
	XListView listview;
	@ViewInject(id = R.id.lay_top)
	private LinearLayout lay_top;

	Activity mContext;

	RedBagAdapter adapter;

	AppPreferences uspf_telphone;
	/**
	 * Keeps CountdownTask looping; it is set true in onCreate and false in onDestroy.
	 */
	Boolean flag = false;
	private View footView;
	/**
	 * Whether the loading footer is attached; while true it also blocks a second load-more
	 * request.
	 */
	private Boolean hasFoot = false;
	/**
	 * Total record count reported by the server as tCt; load-more stops once the adapter holds
	 * this many rows.
	 */
	int RecordCount;
	private int redType;
	private CallbackReceiver receiver;
	/**
	 * Browser address from the last page-1 response; while it is empty, row and button taps open
	 * nothing.
	 */
	String webUrl ="";
	/**
	 * Shared with the adapter by reference, so callbacks change it in place and then notify the
	 * adapter instead of replacing it.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Text toasted when a not-yet-started row is tapped.
	 */
	String redMsg = "";
	Handler handler = new RefreshHandler(this);
	private AppPreferences uspf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redbag_list);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		mContext = this;
        // Falls back to type 1 when the extra is missing, but the launching intent must carry
        // extras.
        redType = getIntent().getExtras().getInt("type", 1);
		uspf = new AppPreferences(this);
		// Preferences keyed by the stored phone number; its logon bean supplies the token used in
		// browser links.
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		//头部栏的创建
		TitleBarBuilder builder = new TitleBarBuilder(this, getString(R.string.str_red_grad));
		lay_top.addView(builder.createView(), builder.createLayoutParams());

		registerReceiver();

		footView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		listview.setPageName("RadBagListActivity");
		listview.setXListViewListener(this);

		adapter = new RedBagAdapter(this, mContext, list);
		listview.setAdapter(adapter);
		// flag must be true before the thread starts, or its while loop would exit at once.
		flag = true;
		new Thread(new CountdownTask(this)).start();

		// Triggers onRefresh, which loads page 1.
		listview.startRefresh();

	}

	private void registerReceiver(){
		receiver = new CallbackReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.ttsldriver.ACTION_REDBAG_GRAD");
		filter.addAction("com.beldalin.ttsldriver.ACTION_REDBAG_REFRESH");
		receiver.setListener(new RedBagReceiverListener(this));
		registerReceiver(receiver, filter); // 注册推送接收广播
	}
	
	/**
	 * Maps stas, tl and dc onto state, title and leftTime and appends each row to the shared list.
	 * After each append it clears isLast on every row and marks the new last row, so exactly one
	 * row shows the bottom marker. A malformed array is only logged, and the rows appended before
	 * the error stay.
	 */
	public List<Map<String, String>> initListData(String data){
		JSONObject item;
		JSONArray list;
		try {
			list = JSON.parseArray(data);
			for (int i = 0; i < list.size(); i++) {
				item = list.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				
				map.put("id", item.getString("id"));//红包id
				map.put("state", item.getString("stas"));//红包状态
				map.put("title", item.getString("tl"));//红包标题		
				map.put("leftTime", item.getString("dc"));//红包倒计秒数 单位秒，大于0表示红包还未开始
				this.list.add(map);
				if(this.list.size() > 0)
				{
					for (Map<String,String> inMap: this.list)
					{
					    if (inMap.containsKey("isLast") && "1".equals(inMap.get("isLast")))
					    {
					    	inMap.put("isLast", "0");
					    }
					    	
					}
					
					this.list.get(this.list.size()-1).put("isLast", "1");

				}
				adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this.list;
	}
	
	public void addFoot(){ 
		if (!hasFoot) {
			listview.addFooterView(footView);
			hasFoot = true;
		}
	}
	
	public void removeFoot(){ 
		if (hasFoot) {
			listview.removeFooterView(footView);
			hasFoot = false;
		}
	}
	
	//无数据时显示空模板
		final void noDataShow(){
			List<String> mStringList = new ArrayList<String>();
			mStringList.add("暂无可抢红包");
			// Replaces the list's adapter with a placeholder; RedBagListCallback sets
			// RedBagAdapter back when rows arrive.
			listview.setAdapter(new NoDataAdapter(RadBagListActivity.this, mStringList));
		}
	
	private AjaxParams initParams(int pg) {
		AjaxParams params = RequestParamsFactory.createParams(this);

		params.put("pg", String.valueOf(pg));
		// Page size 20 must match the divisor used to compute the next page in
		// onScrollStateChanged.
		params.put("sz", String.valueOf(20));
		params.put("tp", String.valueOf(redType));
		return params;

	}
	
	
	private String urlPrex = UrlBean.getUrlPrex()
			+ "/GetRedpacketConfigurationList";

	private void initData() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = initParams(1);
		finalHttp.post(urlPrex, params, new RedBagListCallback(this));
	}


	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// Scroll state 0 (idle) with the last position visible counts as reaching the bottom.
		Boolean loadingMore = (scrollState == 0) && (listview.getLastVisiblePosition() == (listview.getCount() -1));
        if (!hasFoot && loadingMore) {
            if(adapter != null && adapter.getCount() < RecordCount){
            	// The footer is added before posting, so hasFoot blocks repeat requests until the
            	// callback removes it.
            	addFoot();
            	try {
            		// With 20 rows per page, 40 loaded rows give 40/20+1 = page 3.
            		Integer page = Integer.valueOf((adapter.getCount() / 20)+1);
            		FinalHttp finalHttp = new FinalHttp();
            		AjaxParams params = initParams(page);
            		finalHttp.post(urlPrex, params, new RedBagMoreCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }

	}

	// 重写onPause和onResume方法，完成页面访问量数据统计
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("RadBagActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("RadBagActivity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// CountdownTask sees this within about one sleep period and leaves its loop.
		flag = false;
		unregisterReceiver(receiver);
		ActivityStack.getInstance().removeActivity(this);
	}


}
