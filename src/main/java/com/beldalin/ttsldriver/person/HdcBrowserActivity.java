/*
 * Shows a web page in a WebView, with the URL and title taken from the "webUrl" and "title"
 * extras, under a title bar whose right button appears for only two titles. Page events go to
 * MyWebViewClient, MyWebChromeClient and a JavaScriptInterface registered as "HDC", and these read
 * this activity's package-private fields. For photo upload the page calls upload(), the camera or
 * gallery result returns in onActivityResult, and the chosen path goes back to the page's
 * uploadPhoto function. Back first walks the WebView history, then finishes, reopening
 * StartActivity when this is the only activity on the stack.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.etms.chooseimageview.ChosenImage;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageChooseHelper;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageGridActivity;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageSaver;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.common.PathUtil;
import com.beldalin.ttsldriver.etms.dialog.PhotoCancelCallback;
import com.beldalin.ttsldriver.etms.dialog.PhotoDialog;
import com.beldalin.ttsldriver.etms.dialog.PhotoSubmitCallback;
import com.beldalin.ttsldriver.main.StartActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ShareUtil;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.analytics.agent.AnalyticsAgent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HdcBrowserActivity extends FinalActivity {
	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;

	TextView tvTitle;
	/**
	 * Same object as this, set in onCreate; the bridge and the handler use it as the Context for
	 * dialogs and intents.
	 */
	Activity mContext;
	@ViewInject(id = R.id.webview)
	WebView webview;
	@ViewInject(id = R.id.progressbar)
	ProgressBar progressbar;
	/**
	 * Page to load, from the "webUrl" extra; the refresh button loads it again when the WebView
	 * has no URL yet.
	 */
	String url = "";
	private String title = "";

	@ViewInject(id=R.id.ll_error)
	LinearLayout ll_error;
	@ViewInject(id=R.id.tv_refresh)
	TextView tv_refresh;
	@ViewInject(id=R.id.ll_web)
	LinearLayout ll_web;
	
	/**
	 * uspf holds app-wide values such as the phone number; uspf_telphone is opened under that
	 * phone number and supplies the logon bean with the token and driver ID.
	 */
	AppPreferences uspf;
	AppPreferences uspf_telphone;

	/**
	 * Handler messages run on the main thread, so bridge calls, which WebView runs on a background
	 * thread, post share requests here instead of touching views directly.
	 */
	Handler handler = new ProgressHandler(this);

	/**
	 * CAMERA_IMAGE and GET_IMAGE are request codes for startActivityForResult, while LATE_IMAGE is
	 * compared with the picker's "image_type" result extra.
	 */
	private static final int CAMERA_IMAGE = 1;
	private static final int LATE_IMAGE = 2;
	private static final int GET_IMAGE = 1000;
	/**
	 * Path of the last photo handed to the page through uploadPhoto.
	 */
	String thisLarge = "";
	/**
	 * Camera output path, set just before the camera starts and saved in onSaveInstanceState, so a
	 * result that arrives after the activity is recreated still finds the file.
	 */
	String filePath = "";

	MessageDialog confirmDialog;
	/**
	 * Shared with ChromeAlertClickListener, which dismisses it and sets it back to null.
	 */
	Dialog alertDialog;
	List<ChosenImage> dataList;
	ImageChooseHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdcbrowser);
		AnalyticsAgent.init(this);
		ActivityStack.getInstance().pushActivity(this);
		mContext = this;
		// Restores the pending camera path when the activity is rebuilt while the camera was open.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
		}
		url = getIntent().getStringExtra("webUrl");
		title = getIntent().getStringExtra("title");
		uspf = new AppPreferences(this);// 系统全局信息
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		
		helper = ImageChooseHelper.getInstance();
		helper.init(getApplicationContext());
		// Albums are loaded once here; the gallery branch of upload() merges their image lists
		// into one.
		dataList = helper.loadImages(false);
		TitleBarBuilder builder = new TitleBarBuilder(this, title);
		View titleView = builder.createView();
		tvTitle = (TextView) titleView.findViewById(R.id.tv_title);
		// The right title button is shown only when the title equals the str_red_grad string
		// (share menu) or the second title literal (explanation page); any other title leaves it
		// hidden.
		if(getString(R.string.str_red_grad).equals(title)){
			Button btn_right = (Button)titleView.findViewById(R.id.btn_top);
			btn_right.setText("分享");
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppHelper.disableClickBriefly(v);
					ShareBean bean = uspf.getShareBean();
					bean.setTitle(bean.getTitle());
					bean.setContent(bean.getContent());
					// Appends the logged-in driver's ID to the stored share URL, and the image URL
					// becomes the only entry of the URL list.
					bean.setWebUrl(bean.getWebUrl()+uspf_telphone.getLogonBean().getDriverID());
					bean.setImgUrl(bean.getImgUrl());
					ArrayList<String> urls = new ArrayList<String>();
					urls.add(bean.getImgUrl());
					bean.setUrlList(urls);
					ShareMenuDialog.showShareMenu(mContext,bean);
				}
			});
		}else if("违章查询".equals(title)){
			Button btn_right = (Button)titleView.findViewById(R.id.btn_top);
			btn_right.setText("说明");
			btn_right.setVisibility(View.VISIBLE);
			btn_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppHelper.disableClickBriefly(v);
					Intent it = new Intent(mContext, HdcBrowserActivity.class);
					// Opens a new instance of this activity on the configured explanation URL,
					// with the user's token passed as the tk query parameter.
					it.putExtra("webUrl", AppConfigStore.getInstance().getWeizhangDesc()+"?tk="+uspf_telphone.getLogonBean().getToken());
					it.putExtra("title", "违章说明");
					mContext.startActivity(it);
				}
			});
		}

		LinearLayout lay_back = (LinearLayout) titleView.findViewById(R.id.lay_back);
		lay_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With more than one activity on ActivityStack, closing just returns to the one
				// below; otherwise StartActivity is started first so leaving does not close the
				// app.
				if (ActivityStack.getActivities().size() > 1) {// 多于1个Activity实例
					finish();
				} else
				{
					Intent intent=new Intent(mContext, StartActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		lay_top.addView(titleView, builder.createLayoutParams());
		LogUtils.logContextInfo(mContext, "url：" + url);

		settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，每次都从网络加载
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 适应内容大小
		settings.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
		settings.setSavePassword(true);
		settings.setSaveFormData(true); // 保存表单数据
		settings.setGeolocationEnabled(true); // 启用地理定位
		settings.setGeolocationDatabasePath("/data/data/com.beldalin.ttsldriver/databases/");
		settings.setDomStorageEnabled(true);

		webview.requestFocusFromTouch();
		webview.setFocusable(true);
		webview.requestFocus();
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		webview.setWebViewClient(new MyWebViewClient(this));
		webview.setWebChromeClient(new MyWebChromeClient(this));
		// Page scripts reach the bridge methods as window.HDC, for example HDC.getToken().
		webview.addJavascriptInterface(new JavaScriptInterface(this), "HDC");
		// A missing URL or no network shows the error layout without loading anything; the refresh
		// button below retries.
		if(StringUtils.isEmptyOrNull(url)||!NetworkUtils.isNetworkAvailable()) {
			ll_web.setVisibility(View.GONE);
			ll_error.setVisibility(View.VISIBLE);
		} else {
			webview.loadUrl(url);
		}
		
		//重新加载
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_error.setVisibility(View.GONE);
				ll_web.setVisibility(View.VISIBLE);
				
				// If nothing has loaded yet, getUrl is empty and the original url is loaded;
				// otherwise the current page is reloaded.
				if(TextUtils.isEmpty(webview.getUrl())) {
					webview.loadUrl(url);
				} else {
					webview.reload();
				}
				
			}
		});
	}

	private WebSettings settings;

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("HdcBrowserActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("HdcBrowserActivity");
		AnalyticsAgent.onResume(this);
	}

	/**
	 * Back steps through the WebView history while it can; only at the first page does it apply
	 * the same exit rule as the title bar back button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webview != null && webview.canGoBack()) {
				webview.goBack();
				return true;
			} else {
				if (ActivityStack.getActivities().size() > 1) {// 多于1个Activity实例
					finish();
				} else
				{
					Intent intent=new Intent(mContext, StartActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The WebView is stopped and destroyed, and the field is set to null so later null checks
		// skip it.
		if(webview!=null){
			webview.clearFormData();
			webview.clearCache(false);
			webview.clearHistory();
			webview.stopLoading();
			webview.destroy();
			webview = null;
		}
		// Open dialogs are dismissed so their windows do not outlive the activity.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		// Removing this activity keeps the stack size used by the back-navigation checks correct.
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * The PhotoDialog submit button starts the camera, and its cancel button opens the gallery
	 * grid.
	 */
	final void upload() {
		// 上传相集
		PhotoDialog dialog = new PhotoDialog(mContext);
		dialog.show();
		dialog.setSubmitCallback(new PhotoSubmitCallback() {

			@Override
			public void onSubmitClick() {
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				String fileName = PathUtil.createFileName() + ".jpg";
				// The output directory is created before the camera is asked to write a file into
				// it.
				File file = new File(PathUtil.getBasePath() + "e6yundriverbeta");
				if (!file.exists()) {
					file.mkdirs();
				}

				// filePath must be set before the camera starts, because the CAMERA_IMAGE branch
				// of onActivityResult reads it back.
				filePath = PathUtil.getBasePath() + "e6yundriverbeta" + File.separator + fileName;
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
				startActivityForResult(openCameraIntent, CAMERA_IMAGE);
			}
		});
		dialog.setCancelCallback(new PhotoCancelCallback() {

			@Override
			public void onCancleClick() {
				// Resets the shared SelectedImages state, so loading() starts again from index 0
				// of the new selection.
				SelectedImages.bitmaps.clear();
				SelectedImages.paths.clear();
				SelectedImages.loadedCount = 0;
				Intent intent = new Intent(mContext, ImageGridActivity.class);
				List listImages = new ArrayList();
				// Merges every album's imageList into one list for the grid.
				for (int i = 0; i < dataList.size(); i++) {
					listImages.addAll(dataList.get(i).imageList);
				}
				intent.putExtra("imagelist", (Serializable) listImages);
				intent.putExtra("theType", 1);
				mContext.startActivityForResult(intent, GET_IMAGE);
			}
		});

	}

	/**
	 * A background thread walks SelectedImages.paths from loadedCount. Each path is decoded, added
	 * to bitmaps and saved under its file name without folder or extension, so
	 * "/sdcard/DCIM/a.jpg" is saved as "a".
	 */
	public void loading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (SelectedImages.loadedCount < SelectedImages.paths.size()) {
					if (SelectedImages.loadedCount != SelectedImages.paths.size()) {
						try {
							String path = SelectedImages.paths.get(SelectedImages.loadedCount);
							System.out.println(path);
							Bitmap bitmap = SelectedImages.loadBitmap(path);
							SelectedImages.bitmaps.add(bitmap);
							ImageSaver.saveImage(bitmap, ""
									+ path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
							SelectedImages.loadedCount++;
						} catch (IOException e) {
							e.printStackTrace();
							// loadedCount also advances on an IOException, so a bad file is
							// skipped and the loop can still reach paths.size() and end.
							SelectedImages.loadedCount++;
						}
					}
				}
			}
		}).start();
	}

	// 转义后再拼入JavaScript单引号字符串
	private static String escapeJs(String value) {
		// A null value is returned unchanged. Backslashes are doubled before quotes are escaped,
		// so it's becomes it\'s and a\b becomes a\\b. In the other order the backslash just added
		// before a quote would be doubled too, and the JS string would end early.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera output path across recreation; onCreate reads it back.
		outState.putString("filePath", filePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GET_IMAGE:
			LogUtils.printOut("111", "哟哟哟哟哟");
			if (data != null) {
				// A missing extra gives 5, which matches no type, so nothing is sent to the page.
				int theImageType = data.getIntExtra("image_type", 5);
				if (theImageType == LATE_IMAGE) {
					loading();// 加载图片
					// The first selected path is sent to the page right away, while the bitmaps
					// keep loading in the background.
					thisLarge = SelectedImages.paths.get(0);
					System.out.println("latepath-->>" + thisLarge);
					webview.loadUrl("javascript:uploadPhoto('" + escapeJs(thisLarge) + "')");
				}
			}
			break;
		case CAMERA_IMAGE:
			// Only a successful capture with a non-empty path is reported to the page.
			if (resultCode == RESULT_OK) {
				thisLarge = filePath;
				System.out.println("camerapath-->>" + thisLarge);
				if (!"".equals(thisLarge)) {
					webview.loadUrl("javascript:uploadPhoto('" + escapeJs(thisLarge) + "')");
				}
			}
			break;
		// Request codes 10103 and 10104 are passed to the Tencent SDK's handleResultData with
		// ShareUtil.qqListener.
		case 10104:
		case 10103:
			com.tencent.tauth.Tencent.handleResultData(data, ShareUtil.qqListener);
			break;
		}
	}

}
