/*
 * Shows one lottery's details, runs the draw and lists winners for the logged-in driver. onCreate
 * binds the annotated views, registers a screen-on receiver, reads the lottery id from the intent
 * and calls getDetails, whose reply goes to LotteryDetailsCallBack. Package-private fields such as
 * handler, countdown, btn_submit and activeStatus are shared with helper classes;
 * LotteryCountdownTask, for example, rewrites the submit button on each tick. The submit button's
 * current text decides what a tap does: start a draw through SubmitRunnable or add a calendar
 * reminder. onDestroy unregisters the receiver and clears the handler so no posted task outlives
 * the screen.
 */
package com.beldalin.ttsldriver.active;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.bean.WinListBean;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.util.PowerImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class LotteryDetailsActivty extends FinalActivity implements
		View.OnClickListener {
	/**
	 * Static, so all instances share them; each onCreate overwrites both, and the second is keyed
	 * by the phone number stored in the first.
	 */
	public static AppPreferences uspf_telphone;
	public static AppPreferences uspf;
	@ViewInject(id = R.id.iv_lottery_bg)
	private ImageView iv_lottery_bg;
	@ViewInject(id = R.id.ll_winlist)
	private LinearLayout ll_winlist;
	@ViewInject(click = "onClick", id = R.id.btn_titlebar_back)
	private Button btnBack; // 返回
	@ViewInject(click = "onClick", id = R.id.btn_share)
	private Button btn_share; // 分享
	private String driverId;// 当前司机id
	@ViewInject(id = R.id.gifview)
	private PowerImageView gifview;
	@ViewInject(click = "onClick", id = R.id.tv_back)
	private TextView tv_back;// 返回
	private String headline;// 分享头条

	/**
	 * The draw endpoint's host comes from the ttsl.server system property, with a built-in
	 * default; the other two endpoints use UrlBean's prefix.
	 */
	private final String URL_LOTTERY = System.getProperty("ttsl.server", "http://rp.redpacket.example") + "/RedPacket/LetLuckDraw";
	private final String URL_DETAILS = UrlBean.getUrlPrex()
			+ "/GetLuckDrawDetails";
	private final String URL_WINLIST = UrlBean.getUrlPrex()
			+ "/GetWinningList";

	@ViewInject(id = R.id.tv_name)
	TextView tv_name; // 奖品名称
	@ViewInject(id = R.id.tv_discribe)
	TextView tv_discribe; // 奖品描述
	@ViewInject(id = R.id.iv_bigpic)
	ImageView iv_bigpic; // 大图
	@ViewInject(id = R.id.tv_totalcount)
	TextView tv_totalcount; // 剩余数
	@ViewInject(id = R.id.lb_price)
	TextView lb_price;
	@ViewInject(id = R.id.tv_price)
	TextView tv_price; // 需花费抽奖费数
	@ViewInject(id = R.id.btn_comfirm)
	Button btn_comfirm; // 参加抽奖
	// 抽奖中
	@ViewInject(id = R.id.rl_lottering)
	RelativeLayout rl_lottering;
	@ViewInject(id = R.id.tv_result)
	TextView tv_result; // 活动结果
	@ViewInject(id = R.id.rl_result)
	RelativeLayout rl_result; // 抽奖结果面板
	@ViewInject(click = "onClick", id = R.id.btn_submit)
	Button btn_submit; // 继续抽奖，查看结果，点我抽奖
	@ViewInject(id = R.id.lv_winlist)
	LinearLayout lv_winlist; // 中奖列表
	@ViewInject(id = R.id.ll_loadingnames)
	LinearLayout ll_loadingnames;
	@ViewInject(id = R.id.linear_loading_failed)
	LinearLayout ll_fail;
	@ViewInject(id = R.id.ll_data)
	LinearLayout ll_data;
	/**
	 * Built with the activity on the main thread, so runnables posted to it may touch views;
	 * onDestroy removes everything still pending.
	 */
	Handler handler = new Handler();
	/**
	 * Seconds left before drawing opens; LotteryCountdownTask reads it and decrements it on each
	 * tick.
	 */
	int countdown = 0;
	/**
	 * A single instance, so repeated postDelayed calls and removeCallbacksAndMessages all act on
	 * the same task.
	 */
	Runnable runnable = new LotteryCountdownTask(this);
	List<WinListBean> winList = new ArrayList<WinListBean>();
	String id; // 抽奖id
	String picurl;
	boolean isNeedReload = true;
	/**
	 * While true, searchWinList sends no request; this class sets it but never clears it.
	 */
	boolean isLoadingNames = false;
	Dialog loadingDialog;
	/**
	 * Set to "1" by LotteryCountdownTask when the countdown reaches zero.
	 */
	String activeStatus;
	String settingStatus;

	@ViewInject(id = R.id.scrollView)
	ScrollView scrollView;
	@ViewInject(id = R.id.tv_loading_failed_refresh)
	private TextView tv_refresh;

	private BroadcastReceiver mReciver = new ScreenOnReceiver(this);

	String beginTime = "";
	private FinalBitmap bitmapLoader;
	Activity mContext;
	String name;

	/**
	 * Starts the screen only for a non-empty id; otherwise the call does nothing.
	 */
	public static void startMe(Context context, String id) {
		Intent intent = new Intent(context, LotteryDetailsActivty.class);
		intent.putExtra("id", id);
		if (!TextUtils.isEmpty(id.toString())) {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_details);
		mContext = this;
		com.analytics.agent.AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);// 保存界面层级关系
		// The first preferences object supplies the phone number that names the second, and the
		// driver id below is read from the second.
		uspf = new AppPreferences(LotteryDetailsActivty.this);
		uspf_telphone = new AppPreferences(LotteryDetailsActivty.this,
				uspf.getPhoneNum());
		// 设置广播接收器的属性
		IntentFilter mScreenOnFilter = new IntentFilter();
		mScreenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
		// 把广播接收器注册到系统上
		registerReceiver(mReciver, mScreenOnFilter);

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		driverId = uspf_telphone.getLogonBean().getDriverID();
		// The name column takes half the screen width; the banner spans the full width at a 9:5
		// ratio, so 1080 px wide gives 600 px high.
		tv_name.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.getScreenWidth(mContext) / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
		iv_bigpic.setLayoutParams(new LinearLayout.LayoutParams(AppHelper
				.getScreenWidth(mContext), AppHelper
				.getScreenWidth(mContext) * 5 / 9));
		// Starts disabled; onClick acts on it only after something enables it, such as the
		// countdown reaching zero.
		btn_submit.setEnabled(false);
		//滑到底部时加载更多中奖名单
		scrollView.setOnTouchListener(new ScrollLoadListener(this));
		// Any failure while setting the layer type is only logged, so creation continues.
		try {
			if (Build.VERSION.SDK_INT > 11) {// 系统版本高于API 11时使用软件渲染
				gifview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		rl_lottering.setOnTouchListener(new TouchConsumer(this));
		rl_result.setOnTouchListener(new ResultPanelTouchListener(this));

		// Both panels start hidden, so only the loading dialog shows while getDetails is pending.
		ll_data.setVisibility(View.GONE);// 数据
		ll_fail.setVisibility(View.GONE);// 加载失败
		tv_refresh.setOnClickListener(new DetailsRefreshListener(this));

		getDetails();
	}

	/**
	 * Skips showing when the activity is finishing, because a dialog attached to a finishing
	 * window can fail with a bad token.
	 */
	private void showDialog(Dialog dialog) {
		if (mContext != null && !mContext.isFinishing() && dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Package-private so request callbacks can dismiss the loading dialog; does nothing if the
	 * dialog is null or already hidden.
	 */
	void closeDialog(Dialog dialog) {
		if (mContext != null && dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Each call builds a new loading dialog, replaces loadingDialog with it and posts the lottery
	 * id; the request start time is passed to the callback.
	 */
	final void getDetails() {
		loadingDialog = DialogUtils.createLoadingDialog(this, "请稍候...", false);
		showDialog(loadingDialog);
		FinalHttp http = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		params.put("id", id);
		final long start = System.currentTimeMillis();
		http.post(URL_DETAILS, params, new LotteryDetailsCallBack(this, start));
	}

	/**
	 * Only one win-list request runs at a time; the first search also posts ScrollToBottomRunnable
	 * after the panels are made visible.
	 */
	final void searchWinList(boolean isInitialSearch) {
		if (!isLoadingNames) {
			isLoadingNames = true;
			ll_winlist.setVisibility(View.VISIBLE);
			ll_loadingnames.setVisibility(View.VISIBLE);
			if (isInitialSearch) {
				handler.post(new ScrollToBottomRunnable(this));
			}
			FinalHttp http = new FinalHttp();
			AjaxParams params = RequestParamsFactory.createParams(this);
			params.put("id", id);
			params.put("drid", driverId);
			http.post(URL_WINLIST, params, new WinListCallBack(this));
		}

	}

	/**
	 * Sends the draw only when the network is up, with a 15-second timeout; DrawCallBack handles
	 * the reply.
	 */
	final void submitLottery() {
		if (NetworkUtils.isNetworkAvailable() == false) {
			ToastUtils.show("网络连接已断开，请连接网络后重试");
		} else {
			FinalHttp http = new FinalHttp();
			http.configTimeout(15000);
			AjaxParams params = RequestParamsFactory.createParams(this);
			params.put("id", id);
			params.put("drid", driverId);
			http.configTimeout(15000);
			http.post(URL_LOTTERY, params, new DrawCallBack(this));
		}
	}

	/*
	 * 分享
	 */
	final void showTime(String headline) {
		// Shares to the WeChat timeline when that is supported, else to QQ when it is installed,
		// else shares a screenshot; the first two receive a bean whose link carries the lottery
		// and driver ids.
		if (NetworkUtils.isNetworkAvailable() == false) {
			ToastUtils.show("网络连接已断开，请连接网络后重试");
		} else {

			ShareBean shareBean = new ShareBean();
			shareBean.setTitle("0元抽大奖");
			shareBean.setContent(headline);
			shareBean.setWebUrl(UrlBean.getBaseUrl()
					+ "/Share/LuckDrawShare?id=" + id + "&did=" + driverId);
			shareBean.setImgUrl(AppConfigStore.getInstance()
					.getLotterySharePic());
			if (ShareUtil.isWeChatTimelineSupported(mContext)) {
				ShareUtil.shareToWeChat(mContext, shareBean, 1);
			} else if (ShareUtil.isQqInstalled(mContext)) {
				ShareUtil.shareToQq(mContext, shareBean);
			} else {
				ShareUtil.shareScreenshot(mContext);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while the result panel is visible; otherwise it closes the screen.
		if (rl_result.getVisibility() == View.VISIBLE)
			// 已显示结果
			return;
		else
			finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_titlebar_back) {
			finish();
		}
		if (v.getId() == R.id.tv_back) {
			finish();
		}

		if (v.getId() == R.id.btn_submit) {
			// The countdown disables the button, so taps during it do nothing; disableClickBriefly
			// guards against double taps.
			if (btn_submit.isEnabled()) {
				AppHelper.disableClickBriefly(btn_submit);
				// The button text holds the state: both draw labels become 继续抽 so later taps keep
				// drawing; the drawing overlay is shown first and SubmitRunnable runs 200 ms later
				// on a new Handler rather than the shared field.
				if ("点我抽奖".equals(btn_submit.getText())
						|| "继续抽".equals(btn_submit.getText())) {
					btn_submit.setText("继续抽");
					rl_lottering.setVisibility(View.VISIBLE);
					// 延迟200毫秒执行
					new Handler().postDelayed(new SubmitRunnable(this), 200);
				} else if ("提醒我".equals(btn_submit.getText())) {
					// The reminder label instead adds a calendar entry at beginTime, and
					// ReminderSetHandler receives the outcome.
					CalendarRemind.addCalendarRemind(mContext, id, beginTime,
							new ReminderSetHandler(this));
				}
			}
		}
		// This share menu uses the prize picture picurl, while showTime uses the configured
		// lottery share picture.
		if (v.getId() == R.id.btn_share) {
			AppHelper.disableClickBriefly(v);
			ShareBean shareBean = new ShareBean();
			shareBean.setTitle("0元抽大奖");
			shareBean
					.setContent(AppHelper.getCompanyName(uspf.getBrandType())
							+ "每天2场免费抽大奖活动，赶紧叫上你的小伙伴们来参加");
			shareBean.setWebUrl(UrlBean.getBaseUrl()
					+ "/Share/LuckDrawShare?id=" + id + "&did=" + driverId);
			shareBean.setImgUrl(picurl);
			ShareMenuDialog.showShareMenu(mContext, shareBean);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup order: leave the activity stack, dismiss any dialog so no window leaks,
		// unregister the receiver added in onCreate, then drop pending tasks so the countdown
		// stops posting.
		ActivityStack.getInstance().removeActivity(this);// 移除该Activity界面
		closeDialog(loadingDialog);// 取消等待框
		unregisterReceiver(mReciver);// 注销锁屏广播
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page-end statistics are reported under the class name and pair with the page start in
		// onResume.
		com.analytics.agent.AnalyticsAgent.onPageEnd("LotteryDetailsActivty");
		com.analytics.agent.AnalyticsAgent.onPause(LotteryDetailsActivty.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.AnalyticsAgent.onPageStart("LotteryDetailsActivty");// 页面统计
		com.analytics.agent.AnalyticsAgent.onResume(LotteryDetailsActivty.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ 分享回调
		if (requestCode == 10104
				|| requestCode == 10103) {
			// Results with these two request codes are passed to the Tencent SDK, which reports
			// through ShareUtil.qqListener.
			com.tencent.tauth.Tencent.handleResultData(data, ShareUtil.qqListener);
		}
	}

}
