/*
 * Launch screen: it stops duplicate launches, then starts background requests for the waiting
 * status, the login background image, the initial data and a token refresh, starts
 * StartSoundService, and after one second hands control to StartAdLauncher. If the task already
 * has activities, a launcher MAIN intent just finishes, and a VIEW intent carrying the app's
 * deep-link URI brings the top activity in ActivityStack forward instead. checkAndDownloadPatch
 * downloads a patch file only when given a version number higher than the stored patch version.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.logon.LogonApi;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.lidroid.xutils.HttpUtils;

import com.analytics.agent.AnalyticsAgent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class StartActivity extends Activity {

	public static Bitmap launchBitmap;
	Activity activity;
	AppPreferences userPreferences;
	private AppPreferences telphonePreferences;

	/**
	 * Delay in ms before StartAdLauncher runs.
	 */
	private final int splashDelayMs = 1 * 1000;
	private Handler handler;
	public String initDataSourceUrl = UrlBean.getUrlPrex() + "/InitDataSource";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// isTaskRoot returns false when this launch joined a task that already has activities,
		// such as tapping the launcher icon while the app is open; finishing keeps the screens
		// already running.
		if (!isTaskRoot()) {  
			Intent intent = getIntent();  
			String action = intent.getAction();  
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {  
				finish();  
				return;  
			} else if (Intent.ACTION_VIEW.equals(action) && "hdcdriver://android".equals(intent.getDataString())){
				Activity ac = ActivityStack.getInstance().getTopActivity();
				if (ac != null) {
					Intent i = new Intent();
					i.setClass(this, ac.getClass());
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					// NEW_TASK together with SINGLE_TOP reuses the top activity if it is already
					// on top, rather than stacking a second copy.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
				}
				finish();  
				return;  
			} 
		}
		activity = this;
		// userPreferences must exist before telphonePreferences, which is keyed by the phone
		// number stored in it.
		userPreferences = new AppPreferences(activity);
		telphonePreferences = new AppPreferences(activity,
				userPreferences.getPhoneNum());
		setContentView(R.layout.start);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		startInit();
		Intent intent = new Intent(this, StartSoundService.class);
		startService(intent);
	}

	public void startInit() {
		AppHelper.requestWaitLoadStatus(activity);//更新待货数据
		loadLoginImage();//下载登陆背景
		initDataSource();//更新初始数据
		handler = new Handler();
		// onDestroy removes every pending callback on this handler, so a splash that is destroyed
		// early does not launch the next screen.
		handler.postDelayed(new StartAdLauncher(this), splashDelayMs);
	}

	private void initDataSource() {
		AjaxParams params = RequestParamsFactory.createParams(activity);
		FinalHttp fh = new FinalHttp();
		fh.post(initDataSourceUrl, params, new ConfigLoadCallback(this));
		// The token request sends the device id, the saved phone number and the token stored in
		// the logon bean.
		LogonApi.postTokenRequest(activity, AppHelper.getDeviceId(activity),
				userPreferences.getPhoneNum(), telphonePreferences
						.getLogonBean().getToken(),new TokenSaveCallback(this));
	}

	/** 向服务器发起登陆背景图片请求 */
	private void loadLoginImage() {
		String url = UrlBean.getUrlPrex() + "/GetLoginImgUrl";
		FinalHttp fh = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		fh.get(url, params, new AdPicLoadCallback(this));
	}

	final void checkAndDownloadPatch(final String localImgPath,
			final String ver, final String url) {

		// Stops when the version is empty or null, or not above AppConfigStore's patch version:
		// version "5" with 5 stored downloads nothing, and "6" downloads. A non-numeric version
		// makes parseInt throw NumberFormatException.
		if (StringUtils.isEmptyOrNull(ver)
				|| Integer.parseInt(ver) <= AppConfigStore.getInstance()
						.getPatchVersion()) {
			return;
		}

		{
			HttpUtils mHttp = new HttpUtils();
			// The file is saved as out.apatch in the cache directory; PatchDownloadCallback
			// receives the image path and version for when the download finishes.
			mHttp.download(url, CacheDirUtils.getCachePath(this) + "/out.apatch",
					new PatchDownloadCallback(this, localImgPath, ver));
			return;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("StartActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("StartActivity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		ActivityStack.getInstance().removeActivity(this);
	}

}
