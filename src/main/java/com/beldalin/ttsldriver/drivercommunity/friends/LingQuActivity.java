/*
 * Shows the red-packet claim screen for one invited friend, opened through start with the friend's
 * list position and phone. onCreate requests the packet size. Tapping claim posts the phone and
 * redSize, skip closes the screen, and check opens RedEvnActivity. publishDynamic posts an
 * automatic friends-circle update about the reward, built from the logged-in driver's profile and
 * location.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.person.wallet.RedEvnActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 领取红包
 */
public class LingQuActivity extends Activity implements View.OnClickListener {
	Activity activity;
	private AppPreferences appSession;
	private AppPreferences userSession;

	/**
	 * Starts at 0; claimRedPacket sends it as redsize, and publishDynamic puts it in the post
	 * text.
	 */
	int redSize; // 本次领取红包的大小
	/**
	 * Row index from the launching intent, -1 when the extra is missing.
	 */
	int position;
	/**
	 * Friend's phone from the launching intent, null when missing; it is posted unchanged as the
	 * claim's phone parameter.
	 */
	String phone;

	@ViewInject(R.id.frame_weilingqu)
	FrameLayout unclaimedFrame;

	@ViewInject(R.id.frame_yilingqu)
	FrameLayout claimedFrame;

	@ViewInject(R.id.tv_red_packet_hint)
	TextView redHintTextView;

	@ViewInject(R.id.tv_lingqu)
	private TextView claimTextView;

	@ViewInject(R.id.tv_bulingqu)
	private TextView skipTextView;

	@ViewInject(R.id.tv_check)
	private TextView checkTextView;

	@ViewInject(R.id.tv_red_packet_hint_2)
	TextView redHint2TextView;

	/**
	 * Endpoints built when the activity is constructed; the claim and size requests go through
	 * xUtils, and publishing goes through FinalHttp.
	 */
	private String claimUrl = UrlBean.getUrlPrex() + "/ReceiveRedPacket";

	private String redSizeUrl = UrlBean.getUrlPrex() + "/GetRedPacketSize";

	private String publishUrl = UrlBean.getUrlPrex() + "/PublishDynamic";

	/**
	 * Both extras are read back in onCreate into position and phone.
	 */
	public static void start(Context ctx, int position, String phone) {

		Intent starter = new Intent(ctx, LingQuActivity.class);
		starter.putExtra("position", position);
		starter.putExtra("phone", phone);
		ctx.startActivity(starter);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops a touch outside the window from finishing the activity; the method exists only
		// from Honeycomb on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}
		setContentView(R.layout.activity_ling_qu);
		activity = this;
		ActivityStack.getInstance().pushActivity(activity);
		AnalyticsAgent.init(activity);
		ViewUtils.inject(activity);

		// initViews runs before the sessions are created, which works because it touches only
		// views and AppConfigStore.
		initViews();

		appSession = new AppPreferences(activity);
		userSession = new AppPreferences(activity, appSession.getPhoneNum());

		position = getIntent().getIntExtra("position", -1);
		phone = getIntent().getStringExtra("phone");

		// 加载奖励红包
		loadRedSize();

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("LingQuActivity");
		AnalyticsAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("LingQuActivity");
		AnalyticsAgent.onPause(activity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStack.getInstance().removeActivity(activity);
	}

	private void initViews() {
		claimTextView.setOnClickListener(this);
		skipTextView.setOnClickListener(this);
		skipTextView.setText("不兑了，留着领"
				+ AppConfigStore.getInstance().getShurenPeizhi().getPrizeName());
		checkTextView.setOnClickListener(this);
	}

	// 读取可领取红包的大小
	private void loadRedSize() {
		RequestParams params = RequestParamsFactory.createFormParams(activity);

		HttpUtils httpUtils = new HttpUtils();

		// Offline, nothing is requested and redSize keeps its current value.
		if (NetworkUtils.isNetworkAvailable()) {
			httpUtils.send(HttpMethod.POST, redSizeUrl, params,
					new RedPacketCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_lingqu: // 领取红包
			claimRedPacket(phone);
			break;
		case R.id.tv_bulingqu: // 跳过
			finish();
			break;
		case R.id.tv_check: // 查看红包
			startActivity(new Intent(activity, RedEvnActivity.class));
			// Finishing after the launch means that going back from RedEvnActivity does not return
			// to this screen.
			finish();
			break;
		default:
			break;
		}
	}

	// 领取红包
	private void claimRedPacket(String phone) {
		final Dialog pd = DialogUtils.createLoadingDialog(activity,
				"正在领取红包，请稍后...", false);
		pd.show();

		// The body pairs the friend's phone with the current redSize, e.g. redsize=10 once a size
		// of 10 is set.
		RequestParams params = RequestParamsFactory.createFormParams(activity);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("redsize", String.valueOf(redSize));

		HttpUtils httpUtils = new HttpUtils();
		// Offline, the loading dialog is dismissed at once and nothing is posted; online, the
		// dialog is handed to ClaimCallback.
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtils.show(R.string.net_error);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} else {
			httpUtils.send(HttpMethod.POST, claimUrl, params,
					new ClaimCallback(this, pd));
		}
	}

	// 发布熟人圈动态
	final void publishDynamic() {
		// 发送到动态
		AjaxParams params = RequestParamsFactory.createParams(this);
		// Driver id, name and registration name come from the logged-in user's logon bean.
		params.put("drId", userSession.getLogonBean().getDriverID());
		params.put("drNm", userSession.getLogonBean().getDriverName());
		params.put("regN", userSession.getLogonBean().getRegName());
		// The type code 6, isl 1 and the empty pic are the same on every call.
		params.put("tp", "6");

		String dynamicContent; // 熟人圈动态
		// Exactly 15 gets a fixed message; any other value, e.g. 10, gives 熟人圈邀请好友又获得了10元红包 and so
		// on, ending with the prize name.
		if (redSize == 15) {
			dynamicContent = "邀请好友越多，奖励越多，我的奖励红包上升到15元了";
		} else {
			dynamicContent = "熟人圈邀请好友又获得了" + redSize + "元红包，哈哈，继续邀请好友，我要拿"
					+ AppConfigStore.getInstance().getShurenPeizhi()
							.getPrizeName();
		}

		params.put("rk", AppHelper.trimOrEmpty(dynamicContent));
		// Longitude, latitude and address come from the cached location bean of the logged-in
		// user.
		params.put("lon", userSession.getLocBean().getLon());
		params.put("lat", userSession.getLocBean().getLat());
		params.put("loc", userSession.getLocBean().getAdress());
		params.put("isl", String.valueOf(1));
		params.put("pic", "");
		params.put("auto", "1"); // 是否系统自动发布
		FinalHttp fh = new FinalHttp();
		// The result goes to ShareRewardCallback; this method shows no dialog and does not check
		// the network.
		fh.post(publishUrl, params, new ShareRewardCallback(this));
	}
}
