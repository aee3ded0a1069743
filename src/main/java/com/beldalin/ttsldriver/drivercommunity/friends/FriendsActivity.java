/*
 * Shows the friends-circle screen, which has a default contact list, a search list, and a prize
 * card with claim and share buttons. onCreate injects the views and wires them in initViews. It
 * then calls initLists at once, or only after the contacts notice is confirmed when AppConfigStore
 * reports a first visit. sendInviteSms sends invite texts whose sent broadcasts reach
 * SmsResultReceiver, which is registered here until onDestroy and reads the lists, adapters and
 * smsToken this activity holds.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.FriendsBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.ShurenPeizhiBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 熟人圈:联系人查找
 */
public class FriendsActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to this in onCreate; SmsResultReceiver uses it as the context for its dialog.
	 */
	Activity activity;
	/**
	 * Preferences without a user key; it supplies the stored phone number and the brand type used
	 * in dialogs and URLs.
	 */
	AppPreferences appSession;
	/**
	 * Preferences keyed by that phone number, so it is built after appSession; its logon bean
	 * provides the token and the registration name checked in onClick.
	 */
	private AppPreferences userSession;

	@ViewInject(R.id.tv_loading_failed_refresh)
	TextView refreshTextView;

	@ViewInject(R.id.linear_back)
	private LinearLayout backLayout;

	@ViewInject(R.id.linear_has_data)
	LinearLayout hasDataLayout;

	@ViewInject(R.id.linear_loading_failed)
	LinearLayout loadingFailedLayout;

	@ViewInject(R.id.linear_data)
	LinearLayout dataLayout;

	@ViewInject(R.id.linear_nodata)
	LinearLayout noDataLayout;

	@ViewInject(R.id.tv_check_way)
	private TextView checkWayTextView;

	// 没有数据时的提示信息
	@ViewInject(R.id.tv_msg)
	TextView msgTextView;

	// 联系人搜索框
	@ViewInject(R.id.et_search)
	EditText searchEditText;

	@ViewInject(R.id.linear_content)
	LinearLayout contentLayout;

	// 默认展示的联系人
	@ViewInject(R.id.lv_content)
	ListView contentListView;
	/**
	 * Adapter over contentFriends; initLists replaces it together with its list, and
	 * SmsResultReceiver notifies it after an invite or reward update.
	 */
	FriendsAdapter contentAdapter;
	List<FriendsBean> contentFriends;

	@ViewInject(R.id.linear_search)
	LinearLayout searchLayout;

	// 搜索时展示的联系人
	@ViewInject(R.id.lv_search)
	ListView searchListView;
	FriendsAdapter searchAdapter;
	List<FriendsBean> searchFriends;

	// 奖励卡片，点击关闭时以动画收起
	@ViewInject(R.id.rl_card)
	RelativeLayout cardLayout;

	@ViewInject(R.id.iv_close)
	private ImageView closeImageView;

	@ViewInject(R.id.tv_getIphone)
	private TextView getIphoneTextView;

	@ViewInject(R.id.tv_share)
	private TextView shareTextView;

	// 规则说明
	@ViewInject(R.id.tv_ruls)
	private TextView rulesTextView;

	// 卡片背景
	@ViewInject(R.id.iv_bg)
	private ImageView backgroundImageView;

	ContactSearchTask friendsLoader;

	// 还差多少个好友可以获得奖品
	int inviteCount;

	private BroadcastReceiver smsReceiver;
	/**
	 * Created with the activity; FriendsHandler passes every message straight to the base Handler.
	 */
	private Handler handler = new FriendsHandler(this);

	// 短信发送结果广播的标识，用于确认广播来自本页面发出的短信
	final String smsToken = UUID.randomUUID().toString();

	/**
	 * Endpoint URLs are fixed from UrlBean's prefix when the activity is constructed; each is sent
	 * as a POST with form parameters.
	 */
	private String contactsUploadUrl = UrlBean.getUrlPrex()
			+ "/GetDriverContactsASCII";
	private String recordInviteUrl = UrlBean.getUrlPrex() + "/RecordInvite";
	private String invitedInfoUrl = UrlBean.getUrlPrex() + "/GetInvitedInfo";

	public static void start(Context ctx) {
		Intent starter = new Intent(ctx, FriendsActivity.class);
		ctx.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		activity = this;
		appSession = new AppPreferences(activity);
		userSession = new AppPreferences(activity, appSession.getPhoneNum());

		ActivityStack.getInstance().pushActivity(activity);
		AnalyticsAgent.init(activity);
		// Injection must follow setContentView so the annotated views exist, and must run before
		// initViews, which dereferences them.
		ViewUtils.inject(activity);

		initViews();

		// 首次进入时提示需要读取通讯录，提醒司机点击允许
		if (AppConfigStore.getInstance().isFirstInShurenquan()) {
			MessageDialog dialog = new MessageDialog(activity, "提示",
					"查看熟人圈需要读取手机通讯录，才能知道哪些好友安装了"
							+ AppHelper.getCompanyName(appSession.getBrandType())
							+ "，下一步请选择“允许”操作，如选择“禁止”，则无法看到好友",
					"我知道了", "");
			dialog.setCancelable(false);
			// On this path initLists runs only when ContactsPermissionListener handles the confirm
			// button, so the lists and adapters are built once the notice is confirmed.
			dialog.setSubmitCallback(new ContactsPermissionListener(this));
			dialog.show();
		} else {
			initLists();
		}

		smsReceiver = new SmsResultReceiver(this);

		// The sent and delivered actions are the ones sendInviteSms puts on its intents;
		// LingquSucess carries a position and phone that SmsResultReceiver matches against
		// contentFriends.
		IntentFilter filter = new IntentFilter();
		filter.addAction("SENT_SMS_ACTION");
		filter.addAction("DELIVER_SMS_ACTION");
		filter.addAction("LingquSucess");
		registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("FriendsActivity");
		AnalyticsAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("FriendsActivity");
		AnalyticsAgent.onPause(activity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}

		ActivityStack.getInstance().removeActivity(activity);
	}

	private void initViews() {
		closeImageView.setOnClickListener(this);
		getIphoneTextView.setOnClickListener(this);
		shareTextView.setOnClickListener(this);

		backLayout.setOnClickListener(this);
		checkWayTextView.setOnClickListener(this);
		refreshTextView.setOnClickListener(this);

		searchEditText.addTextChangedListener(new FriendSearchWatcher(this));

		// 获取奖励配置
		ShurenPeizhiBean shurenPeizhiBean = AppConfigStore.getInstance()
				.getShurenPeizhi();
		getIphoneTextView.setText("领取" + shurenPeizhiBean.getPrizeName());
		// Line breaks in the configured rule arrive as the two characters backslash and n; a rule
		// stored as a\nb is shown on two lines.
		rulesTextView.setText(shurenPeizhiBean.getPrizeRule().replace("\\n",
				"\n"));

		String localCacheFilePath = CacheDirUtils.getCachePath(activity)
				+ File.separator
				+ FileUtils.getFileName(shurenPeizhiBean.getPrizePic());
		BitmapUtils bitmapUtils = new BitmapUtils(activity);

		// 优先显示本地缓存的图片
		if (FileUtils.isExistingFile(new File(localCacheFilePath))) {
			bitmapUtils.display(backgroundImageView, localCacheFilePath);
		} else if (FileUtils.isExistingFile(new File(shurenPeizhiBean
				.getPrizePic()))) {
			bitmapUtils
					.display(backgroundImageView, shurenPeizhiBean.getPrizePic());
		}
	}

	final void reserved() {
	}

	/**
	 * Creates fresh lists and adapters on every call, then starts both loads. The 1 and 2 passed
	 * to the adapters are the type values that sendInviteSms tags and SmsResultReceiver uses to
	 * choose contentFriends or searchFriends.
	 */
	final void initLists() {
		contentFriends = new ArrayList<>();
		contentAdapter = new FriendsAdapter(this, activity, 1, contentFriends,
				R.layout.friends_item);
		contentListView.setAdapter(contentAdapter);

		searchFriends = new ArrayList<>();
		searchAdapter = new FriendsAdapter(this, activity, 2, searchFriends,
				R.layout.friends_item);
		searchListView.setAdapter(searchAdapter);
		loadContacts();
		loadInvitedInfo();
	}

	// 读取已经邀请的好友信息
	final void loadInvitedInfo() {
		RequestParams params = RequestParamsFactory.createFormParams(activity);

		// Offline, the request is skipped without a toast or layout change, unlike loadContacts.
		HttpUtils httpUtils = new HttpUtils();
		if (NetworkUtils.isNetworkAvailable()) { // 网络可用时才进行查询
			httpUtils.send(HttpMethod.POST, invitedInfoUrl, params,
					new LoadCountCallback(this));
		}
	}

	private void loadContacts() {
		// The dialog is shown before the network check; the offline branch dismisses it here,
		// while the online branch hands it to FriendsListCallback.
		final Dialog pd = DialogUtils.createLoadingDialog(activity,
				"正在加载数据，请稍后...", false);
		pd.show();

		RequestParams params = RequestParamsFactory.createFormParams(activity);
		HttpUtils httpUtils = new HttpUtils();
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.show(R.string.net_error);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// Swaps the data area for the failure view; clicking the refresh text reruns
			// loadContacts and loadInvitedInfo.
			hasDataLayout.setVisibility(View.GONE);
			loadingFailedLayout.setVisibility(View.VISIBLE);
		} else {
			httpUtils.send(HttpMethod.POST, contactsUploadUrl, params,
					new FriendsListCallback(this, pd));
		}
	}

	// 发送邀请短信成功后记录到服务器
	void recordInvite(String phone) {
		RequestParams params = RequestParamsFactory.createFormParams(activity);
		params.addBodyParameter("phone", phone);

		HttpUtils httpUtils = new HttpUtils();
		// Offline, the invite is not recorded, and nothing here retries it later.
		if (NetworkUtils.isNetworkAvailable()) {
			httpUtils.send(HttpMethod.POST, recordInviteUrl, params,
					new InviteCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			finish();
			break;
		case R.id.tv_check_way:
			Intent intent = new Intent(activity, HdcBrowserActivity.class);
			// The help page URL carries the login token, app version code and brand type as the
			// tk, vc and apptp query parameters.
			intent.putExtra("webUrl", UrlBean.getBaseUrl()
					+ "/Share/ContactsPermissionsIllustrate?tk="
					+ userSession.getLogonBean().getToken() + "&vc="
					+ AppHelper.getVersionCode(activity) + "&apptp="
					+ appSession.getBrandType());
			intent.putExtra("title", "开启方法");
			startActivity(intent);
			break;
		case R.id.iv_close:
			// Moves the card up by one full screen height over 500 ms; CardCloseAnimationListener
			// receives the animation events.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
					-AppHelper.getScreenHeight(activity));
			animation.setDuration(500);
			animation.setAnimationListener(new CardCloseAnimationListener(this));
			cardLayout.startAnimation(animation);
			break;
		case R.id.tv_getIphone:
			// Claiming and sharing both require a non-empty registration name; without one the
			// driver is prompted to complete car information.
			if (userSession.getLogonBean().getRegName().length() > 0) {
				redeemPrize();
			} else {
				CarInfoPromptUtils.showCompleteCarInfoPrompt(activity);
			}
			break;
		case R.id.tv_share:
			if (userSession.getLogonBean().getRegName().length() > 0) {
				AppHelper.disableClickBriefly(v);

				ShareBean shareInfo = new ShareBean();
				String prizeName = AppConfigStore.getInstance()
						.getShurenPeizhi().getPrizeName();
				shareInfo.setTitle("邀请赢" + prizeName);
				// With inviteCount 3 the content reads 我还差3个好友就可以获得 followed by the prize name; a
				// count of zero or below uses the fixed text instead.
				if (inviteCount > 0) {
					shareInfo.setContent("我还差" + inviteCount + "个好友就可以获得"
							+ prizeName + "，帮忙扩散");
				} else {
					shareInfo.setContent("你有一台iphone6 plus可以免费领取");
				}

				// The share page gets the same count, e.g. count=3, including zero or negative
				// values.
				shareInfo
						.setWebUrl(UrlBean.getBaseUrl()
								+ "/Share/InvitForIphoneShare?count="
								+ inviteCount);
				shareInfo.setImgUrl(AppConfigStore.getInstance()
						.getShurenquanSharePic());

				ShareMenuDialog.showShareMenu(activity, shareInfo);
			} else {
				CarInfoPromptUtils.showCompleteCarInfoPrompt(activity);
			}
			break;
		case R.id.tv_loading_failed_refresh:
			loadContacts();
			loadInvitedInfo();
			break;
		default:
			break;
		}

	}

	private void redeemPrize() {
		// Posted through FinalHttp with AjaxParams and with no network check; the loading dialog
		// is passed to PrizeCallback.
		final Dialog pd = DialogUtils.createLoadingDialog(activity, "请稍后",
				false);
		pd.show();

		FinalHttp http = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(activity);
		String redeemPrizesUrl = UrlBean.getUrlPrex() + "/RedeemPrizes";
		http.post(redeemPrizesUrl, params, new PrizeCallback(this, pd));
	}

	/**
	 * Tags both broadcasts with list type, row position, phone and smsToken so SmsResultReceiver
	 * can find the row. The position is also the request code, so two sends for the same row share
	 * one PendingIntent and FLAG_UPDATE_CURRENT gives it the latest extras.
	 */
	final void sendInviteSms(int type , int position, String phoneNumber, String content) {
		SmsManager smsMgr = SmsManager.getDefault();
		Intent sentIntent = new Intent("SENT_SMS_ACTION");
		sentIntent.setPackage(getPackageName());
        sentIntent.putExtra("type", type);
        sentIntent.putExtra("position", position);
		sentIntent.putExtra("phone", phoneNumber);
		sentIntent.putExtra("token", smsToken);

		PendingIntent sentPI = PendingIntent.getBroadcast(this, position,
				sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent deliverIntent = new Intent("DELIVER_SMS_ACTION");
		deliverIntent.setPackage(getPackageName());
        deliverIntent.putExtra("type", type);
        deliverIntent.putExtra("position", position);
		deliverIntent.putExtra("phone", phoneNumber);
		deliverIntent.putExtra("token", smsToken);
		PendingIntent deliverPI = PendingIntent.getBroadcast(this, position,
				deliverIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 70 characters fit one SMS in UCS-2 encoding, which Chinese text uses; longer content is
		// split by divideMessage, and every part reuses the same pending intents.
		if (content.length() > 70) {
			List<String> msgs = smsMgr.divideMessage(content);
			for (String smsContent : msgs) {
				smsMgr.sendTextMessage(phoneNumber, null, smsContent, sentPI,
						deliverPI);
			}
		} else {
			smsMgr.sendTextMessage(phoneNumber, null, content, sentPI,
					deliverPI);
		}
	}

	@Override
	public void onBackPressed() {
		// A first back press only clears a non-blank search query; with an empty or
		// whitespace-only query the screen closes.
		if (!StringUtils.isEmptyOrNull(searchEditText.getText().toString().trim())) {
			searchEditText.setText("");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ 分享的回调
		if (requestCode == 10104 || requestCode == 10103) {
			// Results for these two request codes go to the QQ SDK with the shared listener from
			// ShareUtil.
			Tencent.handleResultData(data, ShareUtil.qqListener);
		}
	}
}
