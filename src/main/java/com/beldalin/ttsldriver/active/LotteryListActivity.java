/*
 * Shows a paged list of lottery events with a rotating winner tip and keeps each row's action
 * button in step with its event's state. onCreate registers with EventBus and builds the views;
 * initData then attaches the adapter, starts a refresh and requests the rules tip, and a screen-on
 * receiver is registered last. onRefresh reloads page 1, and onScrollStateChanged fetches the next
 * page, using the footer flag to keep page loads from overlapping. Row status updates arrive
 * through onEventMainThread, and isPolling is shared with TipRotateThread, which onDestroy stops
 * by clearing the flag.
 */
package com.beldalin.ttsldriver.active;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.LotteryBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.view.AutoTextView;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class LotteryListActivity extends Activity implements View.OnClickListener,
		XListViewListener {
	private TextView titleText;
	private LinearLayout backLayout;
	private Button rightButton;

	AutoTextView winnerText;
	XListView listView;
	LinearLayout failedLayout;
	private TextView refreshText;
	Activity activity;

	private AppPreferences prefs;
	AppPreferences prefsTelephone;

	/**
	 * 列表适配器
	 */
	LotteryListAdapter adapter;

	/**
	 * 列表数据
	 */
	List<LotteryBean> lotteries;

	/**
	 * Current page, counted from 1 because onRefresh resets it to 1; maxPage caps paging in
	 * onScrollStateChanged and is not set in this class.
	 */
	int page;
	int maxPage;

	LotteryListHandler scrollHelper;

	/**
	 * True while the footer is attached; it blocks further next-page loads, and nothing in this
	 * class clears it.
	 */
	boolean isFooterAdded;
	View footerView;

	private BroadcastReceiver screenReceiver;

	boolean isPolling = false;// 轮询标识，若为true，则线程继续运行

	/**
	 * Endpoints for the list, the rules tip, the rules web page and reminders.
	 */
	private String listUrl = UrlBean.getUrlPrex() + "/GetLuckDrawList";
	private String rulesUrl = UrlBean.getUrlPrex() + "/GetEventRules";
	private String activityRulesUrl = UrlBean.getBaseUrl()
			+ "/Share/ActivityRules";
	private String remindUrl = UrlBean.getUrlPrex() + "/SetLuckDrawRemind";


	public static void start(Context context) {
		Intent intent = new Intent(context, LotteryListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lottery_list);

		activity = this;
		com.analytics.agent.AnalyticsAgent.init(this);
		// Registration comes before initData, which creates the lotteries list and the adapter
		// that onEventMainThread uses.
		EventBus.getDefault().register(this);
		initViews();
		initData();

		screenReceiver = new ListScreenReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);// 屏幕唤醒
		registerReceiver(screenReceiver, filter);
	}

	@Override
	protected void onResume() {
		com.analytics.agent.AnalyticsAgent.onPageStart("LotteryListActivity");
		com.analytics.agent.AnalyticsAgent.onResume(activity);
		super.onResume();
	}

	@Override
	protected void onPause() {
		com.analytics.agent.AnalyticsAgent.onPageEnd("LotteryListActivity");
		com.analytics.agent.AnalyticsAgent.onPause(activity);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared before anything else so the tip thread started by startNameScroll can wind down.
		isPolling = false;
		EventBus.getDefault().unregister(this);
		if (screenReceiver != null)
			unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	/**
	 * Copies cs and ss from the event onto the first row with the same id, then redraws; a null
	 * event changes no row but still refreshes the adapter.
	 */
	public void onEventMainThread(LotteryBean data) {
		for (int i = 0; i < lotteries.size(); i++) {
			LotteryBean temp = lotteries.get(i);
			if (data != null) {
				if (data.getId().equals(temp.getId())) {
					temp.setCs(data.getCs());
					temp.setSs(data.getSs());
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_center);
		titleText.setText("0元抽大奖");

		backLayout = (LinearLayout) findViewById(R.id.linear_back);
		rightButton = (Button) findViewById(R.id.btn_titlebar_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("活动规则");

		winnerText = (AutoTextView) findViewById(R.id.tv_winner);

		listView = (XListView) findViewById(R.id.lv_lottery_list);
		failedLayout = (LinearLayout) findViewById(R.id.linear_loading_failed);
		refreshText = (TextView) findViewById(R.id.tv_loading_failed_refresh);
		// Inflated once here and attached to the list only through addFooter.
		footerView = getLayoutInflater().inflate(R.layout.xlistview_footer,
				null);

		backLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		listView.setPageName("LotteryListActivity");
		listView.setXListViewListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		prefs = new AppPreferences(this);
		prefsTelephone = new AppPreferences(this, prefs.getPhoneNum());

		lotteries = new ArrayList<LotteryBean>();
		scrollHelper = new LotteryListHandler(this);

		adapter = new LotteryListAdapter(this, activity, lotteries,
				R.layout.prize_item);
		listView.setAdapter(adapter);
		// startRefresh is called before the rules tip request; page 1 itself is fetched only in
		// onRefresh.
		listView.startRefresh();

		// 加载活动规则
		loadList();

	}

	/**
	 * 加载活动规则
	 */
	private void loadList() {
		// Despite its name this posts to rulesUrl, and LotteryTipCallBack handles the reply.
		AjaxParams params = RequestParamsFactory.createParams(activity);
		new FinalHttp().post(rulesUrl, params, new LotteryTipCallBack(this));
	}

	/**
	 * 开启轮询获取中奖名单
	 */
	void startNameScroll(final List<String> nameList) {
		// Prevents a second TipRotateThread from starting while one is running.
		if (isPolling == false) {
			isPolling = true;// 开始轮询
			new TipRotateThread(this, nameList).start();
		}
	}

	/**
	 * 加载第一页数据
	 */
	private void loadPage() {
		// The page number comes from the page field, which onRefresh or onScrollStateChanged sets
		// before the call.
		AjaxParams params = RequestParamsFactory.createParams(activity);
		params.put("pg", String.valueOf(page));
		params.put("sz", "14");// 每页14条
		final long start = System.currentTimeMillis();
		new FinalHttp().post(listUrl, params, new LotteryListLoadCallBack(
				this, start));
	}

	/**
	 * Sends the same request as loadPage, but LotteryMoreLoadCallBack answers it instead of
	 * LotteryListLoadCallBack.
	 */
	private void loadNextPage() {
		AjaxParams params = RequestParamsFactory.createParams(activity);
		params.put("pg", String.valueOf(page));
		params.put("sz", "14");// 每页14条
		final long start = System.currentTimeMillis();
		new FinalHttp()
				.post(listUrl, params, new LotteryMoreLoadCallBack(this, start));
	}

	public void addFooter() {
		if (isFooterAdded == false) {
			listView.addFooterView(footerView);
			isFooterAdded = true;// 标识已经添加了footerView
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		// Retry repeats both the rules tip request and the list refresh.
		case R.id.tv_loading_failed_refresh:
			// 重新刷新
			loadList();
			listView.startRefresh();
			break;
		case R.id.btn_titlebar_right:
			startActivity(new Intent(activity, HdcBrowserActivity.class)
					.putExtra("webUrl", activityRulesUrl)
					.putExtra("title", "活动规则"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadPage();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		// At the bottom means scrolling has stopped and the last visible position is the final
		// item, e.g. count 15 with last visible 14.
		Boolean atBottom = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& listView.getLastVisiblePosition() == listView.getCount() - 1;
		// On page 1 of maxPage 3 at the bottom, the footer is added, page becomes 2 and
		// loadNextPage runs; while the footer stays attached, later scrolls load nothing.
		if (isFooterAdded == false && atBottom && page < maxPage) {
			addFooter();
			page++;
			loadNextPage();
		}
	}

	@Override
	public void onXlistScroll(int first, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 更新按钮状态 2 完成 1 正在 剩余时间 0 未开始
	 */
	final void updateActionButton(TextView button, LotteryBean e) {
		if ("1".equals(e.getCs())) {// 立即抽奖
			button.setText("我要抽奖");
			button.setTextColor(activity.getResources().getColor(R.color.white));
			button.setBackgroundResource(R.drawable.btn_bot_orange);
		} else if ("2".equals(e.getCs())) {// 活动完成
			button.setText("抢完了");
			button.setTextColor(activity.getResources().getColor(
					R.color.gray_text));
			button.setBackgroundResource(R.color.transparent);// 取消背景设置
		}

		else {// 活动状态为未开始时
			// st is parsed as seconds until the start; a value that is not a number throws
			// NumberFormatException.
			int time = Integer.parseInt(e.getSt());
			// Time is already up: the bean's own cs is changed to "1", so later redraws take the
			// first branch.
			if (time <= 0) {
				e.setCs("1");// 立即抽奖
				button.setEnabled(true);
				button.setText("我要抽奖");
				button.setTextColor(activity.getResources()
						.getColor(R.color.white));
				button.setBackgroundResource(R.drawable.btn_bot_orange);
			} else if (time <= 180) {// 3分钟之内
				int minutes = time / 60;
				int seconds = time % 60;
				String minuteText = null;
				String secondText = null;
				if (minutes < 10) {
					minuteText = "0" + minutes + "分";
				} else {
					minuteText = minutes + "分";
				}
				if (seconds < 10) {
					secondText = "0" + seconds + "秒";
				} else {
					secondText = seconds + "秒";
				}
				String st = minuteText + secondText;
				button.setEnabled(false);
				button.setText(st);
				button.setTextColor(activity.getResources().getColor(
						R.color.orange));
				button.setBackgroundResource(R.color.white);
			} else {
				// 未点过提醒时
				if ("0".equals(e.getSs())) {
					// More than 180 seconds away, ss decides the label: "0" offers a reminder and
					// "1" shows one is set; any other ss leaves the button unchanged.
					button.setText("提醒我");
					button.setTextColor(activity.getResources().getColor(
							R.color.white));
					button.setBackgroundResource(R.drawable.btn_bot_orange);
				}
				// 已点过提醒时
				else if ("1".equals(e.getSs())) {
					button.setText("已设置提醒");
					button.setTextColor(activity.getResources().getColor(
							R.color.blue_bg));
					button.setBackgroundResource(R.color.transparent);// 取消背景设置
				}
			}
		}
	}
}
