/*
 * An Android screen where a driver picks photos for three photo types (51, 11 and 1), previews
 * them and submits them for review. onCreate restores any half-finished state, initViews sizes the
 * layout and wires the listeners, and initData reads the launch extras, shows the audit status and
 * loads the personal data from the server. A picked or captured photo goes through showPhoto,
 * which updates its tile, stores its path in the "AuthCache" preferences, marks the matching
 * photoList entry and re-checks whether the commit button may be enabled. Tapping commit starts a
 * PhotoUploadThread, and uploadPhoto and submitPhotoResult report failures to the shared handler
 * as messages keyed by photo type.
 */
package com.beldalin.ttsldriver.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.PhotoSelectDialog;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.CallUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.RoundProgressBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.analytics.agent.AnalyticsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;

public class AuthenticActivity extends Activity implements View.OnClickListener {
	/**
	 * These endpoints are fixed when the instance is created. savePersonalUrl is used by
	 * submitRegister, updateAuditUrl by submitAuditStatus, uploadFileUrl by uploadPhoto,
	 * uploadInfoUrl by submitPhotoResult and personalDataUrl by loadPersonalData.
	 */
	private final String savePersonalUrl = UrlBean.getBaseUrl() + "/AppV48/SavePersonalDataAppV48";
	private final String updateAuditUrl = UrlBean.getBaseUrl() + "/AppV48/UpdateAuditStatusAppV48";
	private final String uploadFileUrl = UrlBean.getUrlUpLoad() + "/appUpload";
	private final String uploadInfoUrl = UrlBean.getBaseUrl() + "/AppV48/UploadImageInfoAppV48";
	private final String personalDataUrl = UrlBean.getUrlPrex() + "/GetPersonalData";

	@ViewInject(R.id.linear_back)
	private LinearLayout linearBack;
	@ViewInject(R.id.tv_contact)
	private TextView contactText;
	@ViewInject(R.id.tv_stateResult)
	private TextView stateResultText;
	@ViewInject(R.id.tv_stateHint)
	private TextView stateHintText;
	@ViewInject(R.id.linear_zhengJian)
	private LinearLayout idCardLayout;
	@ViewInject(R.id.relativeLayout_jiaShiZheng)
	private RelativeLayout drivingLicenseLayout;
	@ViewInject(R.id.img_jiaShiZheng)
	ImageView drivingLicenseImage;
	@ViewInject(R.id.view_jiaShiZheng)
	private View drivingLicenseMask;
	@ViewInject(R.id.img_jiaShiZheng_status)
	ImageView drivingLicenseStatus;
	@ViewInject(R.id.tv_jiaShiZheng_hint)
	TextView drivingLicenseHint;
	@ViewInject(R.id.relativeLayout_xingShiZheng)
	private RelativeLayout vehicleLicenseLayout;
	@ViewInject(R.id.img_xingShiZheng)
	ImageView vehicleLicenseImage;
	@ViewInject(R.id.view_xingShiZheng)
	private View vehicleLicenseMask;
	@ViewInject(R.id.img_xingShiZheng_status)
	ImageView vehicleLicenseStatus;
	@ViewInject(R.id.tv_xingShiZheng_hint)
	TextView vehicleLicenseHint;
	@ViewInject(R.id.relativeLayout_car)
	private RelativeLayout carLayout;
	@ViewInject(R.id.linear_car)
	private LinearLayout carLinearLayout;
	@ViewInject(R.id.img_car)
	ImageView carImage;
	@ViewInject(R.id.view_car)
	private View carMask;
	@ViewInject(R.id.img_car_status)
	ImageView carStatus;
	@ViewInject(R.id.tv_car_hint)
	TextView carHint;
	@ViewInject(R.id.tv_commit)
	private TextView commitButton;
	@ViewInject(R.id.relative_progress)
	private RelativeLayout progressLayout;
	@ViewInject(R.id.pb_loading)
	RoundProgressBar loadingBar;

	/**
	 * Holds this activity and serves as the Context for dialogs, preferences and requests. It is
	 * set in onCreate before injection.
	 */
	Activity activity;

	/**
	 * Opened in initData with the phone number read from sessionInfo. Its logon bean supplies the
	 * audit status.
	 */
	AppPreferences userSession;// 司机用户数据

	private AppPreferences sessionInfo;

	/**
	 * Both flags come from the launch extras, where isEdit defaults to false and isModify to true.
	 */
	boolean isEdit; // 是否为编辑认证
	boolean isModify;
	/**
	 * A comma-separated string that submitRegister splits. It must hold at least 11 fields.
	 */
	private String contentExtra;
	/**
	 * While true, the back key and the back view do nothing, so the user cannot leave during an
	 * upload.
	 */
	private boolean submitting;
	/**
	 * Set by showPhoto. Apart from isEdit, this is the only thing that lets updateSubmitState
	 * enable the commit button.
	 */
	private boolean photoChanged = false;

	/**
	 * Set to 51, 11 or 1 by the tile clicks. It is saved in the instance state so that a camera
	 * result after recreation is still routed to the right tile.
	 */
	int currentPhotoType;// 当前编辑照片
	int photoIndex;
	String currentPhotoPath;

	PhotoSelectDialog photoSelectDialog;
	private BroadcastReceiver selectReceiver;

	/**
	 * Entries are matched by photoType. Their auditResult and isModify values decide whether
	 * submitting is allowed.
	 */
	List<UploadPhotoBean> photoList = new ArrayList<UploadPhotoBean>();// 认证提交数据

	/**
	 * Only created when the activity is restored from saved state, so it stays null on a fresh
	 * start.
	 */
	ArrayList<UploadPhotoBean> cachedPhotos;
	/**
	 * An UploadProgressHandler created in initData. It receives what = photo type with obj = false
	 * on a failed upload, and what = 123 when submitting is cleared.
	 */
	Handler handler;

	/**
	 * initData reads these extras back. The content string is later split by submitRegister.
	 */
	public static void launch(Context context, boolean isEdit, boolean isModify, String content) {
		Intent intent = new Intent(context, AuthenticActivity.class);
		intent.putExtra("isEdit", isEdit);
		intent.putExtra("isModify", isModify);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentic);

		// On recreation the photo type and path are restored, and cachedPhotos is rebuilt from
		// AuthCache in the order 51, 11, 1, each with auditResult "0". An empty string means no
		// photo of that type. For example, a cache holding only key "51" yields one bean.
		if (savedInstanceState != null) {
			currentPhotoType = savedInstanceState.getInt("currentPhotoType");
			currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
			cachedPhotos = new ArrayList<>();
			SharedPreferences cache = getSharedPreferences("AuthCache", Context.MODE_PRIVATE);
			String zhengJian1 = cache.getString("51", "");
			String zhengJian2 = cache.getString("11", "");
			String zhengJian3 = cache.getString("1", "");

			if (!"".equals(zhengJian1)) {
				UploadPhotoBean bean = new UploadPhotoBean(51, zhengJian1, "0");
				cachedPhotos.add(bean);
			}
			if (!"".equals(zhengJian2)) {
				UploadPhotoBean bean = new UploadPhotoBean(11, zhengJian2, "0");
				cachedPhotos.add(bean);
			}
			if (!"".equals(zhengJian3)) {
				UploadPhotoBean bean = new UploadPhotoBean(1, zhengJian3, "0");
				cachedPhotos.add(bean);
			}
		}

		// The order matters: activity must be set before injection and initViews use it, and the
		// views must be injected before initData writes status text into them.
		activity = this;
		ActivityStack.getInstance().pushActivity(activity);

		AnalyticsAgent.init(activity);
		ViewUtils.inject(activity);

		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("AuthenticActivity");
		AnalyticsAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("AuthenticActivity");
		AnalyticsAgent.onPause(activity);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that initData registered.
		if (selectReceiver != null) {
			unregisterReceiver(selectReceiver);
		}
		AlbumLoader.release();
		ActivityStack.getInstance().removeActivity(activity);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		showExitConfirm();
	}

	private void showExitConfirm() {
		// When not submitting, a confirm dialog is shown whose submit action is handled by
		// AuthenticSubmitListener.
		if (!submitting) {
			final MessageDialog exit = new MessageDialog(
					activity, "提示", "你还未提交证件进行认证，将无法联系货主，确定要离开？");
			exit.setSubmitCallback(new AuthenticSubmitListener(this));
			exit.show();
		}
	}

	private void initViews() {
		// 按屏幕宽度计算证件区域高度
		int width = AppHelper.getScreenWidth(activity) - AppHelper.dpToPx(activity, 30.0F);
		int height = width / 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppHelper.getScreenWidth(activity), height);
		idCardLayout.setLayoutParams(params);
		// carLinearLayout gets the same size, with its bottom margin set to its current top
		// margin.
		params.bottomMargin = ((LinearLayout.LayoutParams) carLinearLayout.getLayoutParams()).topMargin;
		carLinearLayout.setLayoutParams(params);
		linearBack.setOnClickListener(this);
		contactText.setOnClickListener(this);
		drivingLicenseLayout.setOnClickListener(this);
		vehicleLicenseLayout.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		progressLayout.setOnTouchListener(new TouchConsumeListener(this));

		photoSelectDialog = new PhotoSelectDialog(this);
		photoSelectDialog.setAlbumListener(new PhotoPickDialogListener(this));
		photoSelectDialog.setCameraListener(new CameraCallback(this));
		photoSelectDialog.setCancelListener(new RetryListener(this));
	}

	private void initData() {
		Intent intent = getIntent();
		// Here isModify defaults to true, unlike isEdit.
		isModify = intent.getBooleanExtra("isModify", true);
		isEdit = intent.getBooleanExtra("isEdit", false);
		contentExtra = intent.getStringExtra("content");
		sessionInfo = new AppPreferences(this);
		userSession = new AppPreferences(this,sessionInfo.getPhoneNum());
		refreshAuditState();

		// Listens for "SINGLE_SELECT_OK" broadcasts until onDestroy unregisters it.
		selectReceiver = new SelectResultReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("SINGLE_SELECT_OK");
		registerReceiver(selectReceiver, filter);

		// The handler is created last, so setSubmitting(false) and the upload failure paths must
		// not run before initData.
		handler = new UploadProgressHandler(this);
	}

	private void refreshAuditState(){
		// 设置资审认证照片状态
		String auditStatus = userSession.getLogonBean().getAuditStatus();
		if ("-2".equals(auditStatus) || "-1".equals(auditStatus)) {
			// 未资审
			stateHintText.setText("你还未进行认证，请上传照片进行认证");
			stateHintText.setTextColor(Color.parseColor("#333333"));
			stateHintText.setPadding(
					stateHintText.getPaddingLeft(),
					30,
					stateHintText.getPaddingRight(),
					25);
			stateHintText.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.mipmap.text_hint), null, null,
					null);
		} else if ("2".equals(auditStatus)) {
			// 资审未通过
			stateResultText.setVisibility(View.VISIBLE);
			stateHintText.setText("你没有通过认证，请调整图片后重新认证");
			drivingLicenseMask.setBackgroundColor(Color.parseColor("#55000000"));
			drivingLicenseHint.setTextColor(getResources().getColor(R.color.white));
			drivingLicenseHint.setTextSize(18);
			vehicleLicenseMask.setBackgroundColor(Color.parseColor("#55000000"));
			vehicleLicenseHint.setTextColor(getResources().getColor(R.color.white));
			vehicleLicenseHint.setTextSize(18);
			carMask.setBackgroundColor(Color.parseColor("#55000000"));
			carHint.setTextColor(getResources().getColor(R.color.white));
			carHint.setTextSize(18);
		}
		loadPersonalData();
	}

	/**
	 * 获取个人认证资料
	 */
	private void loadPersonalData() {
		// The loading dialog is shown before the post and is passed to PersonalDataCallback along
		// with this activity.
		AjaxParams ajaxParams = RequestParamsFactory
				.createParams(AuthenticActivity.this);
		final Dialog dlg = DialogUtils
				.createLoadingDialog(AuthenticActivity.this,
						getResources().getString(R.string.str_loading), true);
		dlg.show();
		new FinalHttp().post(personalDataUrl, ajaxParams, new PersonalDataCallback(this,dlg));
	}

	/**
	 * 设置图片到界面并修改相关状态
	 */
	void showPhoto(String path) {
		// The bitmap is decoded at a reduced sample size for a 400x400 target. A photo type
		// outside 51, 11 and 1 updates no tile, but its path is still cached and recorded.
		photoChanged = true;
		Bitmap photo = BitmapUtils.decodeSampledBitmap(path, 400, 400);
		switch (currentPhotoType) {
		case 51:
			drivingLicenseImage.setImageBitmap(photo);
			drivingLicenseMask.setVisibility(View.GONE);
			drivingLicenseStatus.setVisibility(View.GONE);
			drivingLicenseHint.setVisibility(View.GONE);
			break;
		case 11:
			vehicleLicenseImage.setImageBitmap(photo);
			vehicleLicenseMask.setVisibility(View.GONE);
			vehicleLicenseStatus.setVisibility(View.GONE);
			vehicleLicenseHint.setVisibility(View.GONE);
			break;
		case 1:
			carImage.setImageBitmap(photo);
			carMask.setVisibility(View.GONE);
			carStatus.setVisibility(View.GONE);
			carHint.setVisibility(View.GONE);
			break;
		}

		// 缓存照片路径
		putCache(currentPhotoType + "", path);
		// 更新提交信息
		updatePhotoPath(currentPhotoType, path);
	}

	/**
	 * The key is the photo type as text, for example "51", which is the same key onCreate reads
	 * back after recreation.
	 */
	private void putCache(String key, String value) {
		SharedPreferences cache = activity
				.getSharedPreferences("AuthCache", 0);
		SharedPreferences.Editor editor = cache.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the path is stored before this method returns.
		editor.commit();
	}

	private void clearCache() {
		SharedPreferences cache = activity
				.getSharedPreferences("AuthCache", 0);
		SharedPreferences.Editor editor = cache.edit();
		// Removes every key in AuthCache. The commit click calls this before the network check, so
		// the cached paths are gone even when the device is offline.
		editor.clear();
		editor.commit();
	}

	/**
	 * 更新提交信息
	 */
	private void updatePhotoPath(int type, String path) {
		// Every entry of the given type is updated, including duplicates. If no entry matches,
		// nothing is added, and only the button state is recomputed.
		for (int i = 0; i < photoList.size(); i++) {
			UploadPhotoBean bean = photoList.get(i);
			if (bean.photoType == type) {
				bean.photoPath = path;
				bean.isModify = true;
			}
		}
		updateSubmitState();
	}

	/**
	 * 更新提交按钮状态
	 * 存在审核结果为 "0" 且未重新选择的照片时不可提交
	 */
	final void updateSubmitState() {
		// Example: entries {51, "0", not modified} and {11, "1", not modified} give pass = false,
		// which disables the button. Re-picking photo 51 flips its entry to modified, so pass
		// becomes true.
		boolean pass = true;
		for (int i = 0; i < photoList.size(); i++) {
			UploadPhotoBean bean = photoList.get(i);
			if ("0".equals(bean.auditResult) && !bean.isModify) {
				pass = false;
				break;
			}
		}

		if (pass) {
			// A passing check enables the button only when editing or after a photo change.
			// Otherwise it leaves the current enabled state unchanged.
			if (isEdit || photoChanged) {
				commitButton.setEnabled(true);
			}
			String auditStatus = userSession.getLogonBean().getAuditStatus();
			if (!isModify || "-2".equals(auditStatus) || "-1".equals(auditStatus)) {
				stateHintText.setText("申请认证通过，你就可以联系货主接活啦");
			}
		} else {
			commitButton.setEnabled(false);
		}
	}

	/**
	 * 提交个人资料
	 */
	final void submitRegister() {

		// Fields 0 to 10 are read by position. Fields 3 and 4 are parsed as floats, multiplied by
		// 1000 and truncated, so "12.5" becomes 12500.
		String[] items = contentExtra.split(",");

		String photoname = items[0];
		String photono = items[1];
		String phototype = items[2];

		float flog = Float.parseFloat(items[3]);
		float flat = Float.parseFloat(items[4]);

		String vls = items[5];
		String isdd = items[6];
		String iscs = items[7];
		String vwidth = items[8];
		String vheight = items[9];
		String vstruct = items[10];

		int vlog = (int) (flog * 1000);
		int vlat = (int) (flat * 1000);

		String log = Integer.toString(vlog);
		String lat = Integer.toString(vlat);

		FinalHttp http = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(activity);
		params.put("dNa", photoname);
		params.put("vNo",photono);
		params.put("vTp",phototype);
		params.put("vLn", log);
		params.put("vLd", lat);

		params.put("vls", vls);
		params.put("isdd", isdd);
		params.put("iscs", iscs);
		params.put("vwidth", vwidth);
		params.put("vheight", vheight);
		params.put("vstruct", vstruct);
		params.put("iCd", "");
		params.put("pwd", "");
		params.put("sms", "");
		params.put("cVersion", "" + AppHelper.getVersionCode(getApplicationContext()));
		params.put("ivc", "");
		LogUtils.printOut("注册上传参数-->>", params.toString());
		http.post(savePersonalUrl, params, new LogonCallback(this));
	}

	/**
	 * 提交更新审核状态请求
	 */
	final void submitAuditStatus() {
		// Sends only the common form parameters from RequestParamsFactory. The response goes to
		// AuthenticSubmitCallBack.
		RequestParams params = RequestParamsFactory.createFormParams(activity);
		new HttpUtils().send(HttpMethod.POST, updateAuditUrl, params, new AuthenticSubmitCallBack(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_back:
			showExitConfirm();
			break;
		case R.id.tv_contact:
			CallUtils.showCallDialog(activity, "联系客服", "有事没事都可以拨打我们的客服电话"
							+ getResources().getString(R.string.str_hotline) + "，客服MM会以最快的速度帮你解决问题",
					getResources().getString(R.string.str_hotline));
			break;
		case R.id.tv_commit:
			// The cache is cleared first, then the network is checked. When offline, a toast is
			// shown and submitting stays false.
			clearCache(); // 清理照片缓存
			if (!NetworkUtils.isNetworkAvailable()) {
				ToastUtils.show(R.string.net_error);
			} else {
				setSubmitting(true);
				new PhotoUploadThread(this).start();
			}
			break;
		case R.id.relativeLayout_jiaShiZheng:
			// Each tile records its photo type before opening the picker, because showPhoto and
			// the camera result both rely on currentPhotoType.
			currentPhotoType = 51;
			photoSelectDialog.showPhotoSelect(currentPhotoType);
			break;
		case R.id.relativeLayout_xingShiZheng:
			currentPhotoType = 11;
			photoSelectDialog.showPhotoSelect(currentPhotoType);
			break;
		case R.id.relativeLayout_car:
			currentPhotoType = 1;
			photoSelectDialog.showPhotoSelect(currentPhotoType);
			break;
		}
	}

	void setSubmitting(boolean submitting) {
		this.submitting = submitting;
		// Clearing the flag is treated as a failed submit. It hides the overlay, restores the
		// button text, resets the progress bar to 0, shows a failure toast and posts what = 123 to
		// the handler.
		if (submitting) {
			progressLayout.setVisibility(View.VISIBLE);
			commitButton.setText("提交认证中");
		} else {
			progressLayout.setVisibility(View.GONE);
			commitButton.setText("申请认证");
			loadingBar.setProgress(0);
			ToastUtils.show("提交认证失败");
			Message msg = Message.obtain();
			msg.what = 123;
			handler.sendMessage(msg);

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// currentPhotoPath is saved because onActivityResult may run on a recreated instance that
		// needs it to display the photo.
		outState.putInt("currentPhotoType", currentPhotoType);
		outState.putString("currentPhotoPath", currentPhotoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled. The captured photo is added to
		// cachedPhotos only when that list exists, which happens after a restore.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ToastUtils.show("拍照成功");
			showPhoto(currentPhotoPath);
			if (cachedPhotos != null) {
				cachedPhotos.add(new UploadPhotoBean(currentPhotoType, currentPhotoPath, "0"));
			}
		}
	}

	/**
	 * result is the JSON from the file upload. Its photoID and imgurl are forwarded to
	 * uploadInfoUrl. If status is not "1", a failure message is posted and no second request is
	 * made. If parsing throws, the stack trace is printed and the request is still sent with the
	 * parameters added so far.
	 */
	void submitPhotoResult(final UploadPhotoBean bean, String result) {
		RequestParams params = RequestParamsFactory.createFormParams(activity);
		params.addBodyParameter("pTp", String.valueOf(bean.photoType));
		params.addBodyParameter("sTp", "2");
		params.addBodyParameter("tp", "");

		try {
			JSONObject json = JSONObject.parseObject(result);
			params.addBodyParameter("pId", json.getString("photoID"));
			params.addBodyParameter("pUrl", json.getString("imgurl"));
			if (!"1".equals(json.getString("status"))) {
				Message msg = Message.obtain();
				msg.what = bean.photoType;
				msg.obj = false;
				handler.sendMessage(msg);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		new HttpUtils().send(HttpMethod.POST, uploadInfoUrl, params, new PhotoVerifyCallBack(this,bean));
	}

	/**
	 * The photo is scaled to fit within 720x1280, then copied in 4 KB chunks into a "tmp_" plus
	 * current-millis file in the cache directory. The file is posted to uploadFileUrl, and
	 * PhotoUploadCallBack receives both the bean and the file.
	 */
	void uploadPhoto(final UploadPhotoBean bean) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", "0");
		params.addBodyParameter("userType", "0");
		params.addBodyParameter("vc", String.valueOf(AppHelper.getVersionCode(this)));
		params.addBodyParameter("photoType", String.valueOf(bean.photoType));
		params.addBodyParameter("apptp",sessionInfo.getBrandType()+"");

		InputStream in = ImageUtils.loadScaledStream(bean.photoPath, 720.0F, 1280.0F);
		File file = new File(CacheDirUtils.getCachePath(activity), "tmp_" + System.currentTimeMillis());

		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024 * 4];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			in.close();
			fos.close();
		} catch (Exception e) {
			// On any copy error the partial file is deleted, a failure message keyed by the photo
			// type is posted, and no upload is sent.
			if (file != null && file.exists()) {
				file.delete();
			}
			Message msg = Message.obtain();
			msg.what = bean.photoType;
			msg.obj = false;
			handler.sendMessage(msg);
			return;
		}

		params.addBodyParameter("file", file);
		new HttpUtils().send(HttpMethod.POST, uploadFileUrl, params, new PhotoUploadCallBack(this, bean, file));
	}
}
