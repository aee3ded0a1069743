/*
 * Collects the data for an invoice request: three certificate photos plus a contact name, phone,
 * city and address, then hands everything to InvoiceDetailsActivity. photoType is the shared state
 * linking the steps: a tile click sets it to 61, 10002 or 137 before opening the photo picker, and
 * showPhoto later reads it to send the chosen image to the matching view and UploadPhotoBean.
 * Every text change and photo update runs updateCommitState, which enables commit only when each
 * photo has a URL or local path and all four fields are filled. Defaults are requested from the
 * server on create, and the broadcast receiver registered there is removed in onDestroy.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.PhotoSelectDialog;
import com.beldalin.ttsldriver.dictionaries.CountySelectActivity;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.BitmapUtils;
import com.beldalin.ttsldriver.util.CallUtils;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 申请发票
 */
public class ApplyInvoiceActivity extends Activity implements TextWatcher, View.OnClickListener {

	/**
	 * The same instance as this; passed to helpers, dialogs and analytics.
	 */
	Activity activity;

	/********************************************************************
	 * 返回陈面
	 ********************************************************************/

	@ViewInject(R.id.ll_back)
	private LinearLayout backLayout;

	/********************************************************************
	 * 联系热线
	 ********************************************************************/

	@ViewInject(R.id.tv_contact)
	private TextView contactView;

	/********************************************************************
	 * 证件上传
	 ********************************************************************/

	@ViewInject(R.id.ll_zhengJian)
	private LinearLayout certificateLayout;

	/** 营业执照上传 */
	@ViewInject(R.id.rl_yyzz)
	private RelativeLayout businessLicenseLayout;

	/** 审核状态 */
	@ViewInject(R.id.ll_yyzz_status)
	LinearLayout businessLicenseStatusLayout;

	/** 营业执照图 */
	@ViewInject(R.id.img_yyzz)
	ImageView businessLicenseImage;

	/** 状态图标 */
	@ViewInject(R.id.img_yyzz_status)
	private ImageView businessLicenseStatusImage;

	/** 营业执照点击提示 */
	@ViewInject(R.id.tv_yyzz_hint)
	private TextView businessLicenseHint;

	/** 税务登记证上传 */
	@ViewInject(R.id.rl_swdjz)
	private RelativeLayout taxLayout;

	/** 审核状态 */
	@ViewInject(R.id.ll_swdjz_status)
	LinearLayout taxStatusLayout;

	/** 税务登记证图 */
	@ViewInject(R.id.img_swdjz)
	ImageView taxImage;

	/** 状态图标 */
	@ViewInject(R.id.img_swdjz_status)
	private ImageView taxStatusImage;

	/** 税务登记证点击提示 */
	@ViewInject(R.id.tv_swdjz_hint)
	private TextView taxHint;

	/** 开户许可证上传 */
	@ViewInject(R.id.rl_khxkz)
	private RelativeLayout bankPermitLayout;

	/** 审核状态 */
	@ViewInject(R.id.ll_khxkz_status)
	LinearLayout bankPermitStatusLayout;

	/**
	 * Row holding the bank permit tile. setupViews reads its top margin to set the shared bottom
	 * margin.
	 */
	@ViewInject(R.id.ll_khxkz)
	private LinearLayout bankPermitContainer;

	/** 开户许可证图 */
	@ViewInject(R.id.img_khxkz)
	ImageView bankPermitImage;

	/** 状态图标 */
	@ViewInject(R.id.img_khxkz_status)
	private ImageView bankPermitStatusImage;

	/** 开户许可证点击提示 */
	@ViewInject(R.id.tv_khxkz_hint)
	private TextView bankPermitHint;

	/********************************************************************
	 * 单据信息
	 ********************************************************************/

	/** 联系人 */
	@ViewInject(R.id.et_name)
	EditText nameEdit;

	/** 联系电话 */
	@ViewInject(R.id.et_phone)
	EditText phoneEdit;

	/** 所在城市 */
	@ViewInject(R.id.tv_city)
	TextView cityView;

	/** 详细地址 */
	@ViewInject(R.id.et_addr)
	EditText addressEdit;

	/********************************************************************
	 * 申请状态
	 ********************************************************************/

	private AppPreferences session;

	/**
	 * A second preferences object, built in initData from the phone number stored in session.
	 */
	private AppPreferences loginSession;

	/** 申请发票的订单 */
	private String orderIds;

	/** 申请的钱 */
	private String totalMoney;

	/** 照片类型 */
	private int photoType;

	/** 照片选择界面 */
	PhotoSelectDialog photoPicker;

	/** 接受广播 */
	private BroadcastReceiver resultReceiver;

	/** 照片路径 */
	String pendingPhotoPath;

	/********************************************************************
	 * 申请发票信息
	 ********************************************************************/

	/** 联系人 */
	private String contactName;

	/** 联系电话 */
	private String contactPhone;

	/** 所在城市 */
	private String cityName;

	/** 详细地址 */
	private String addressDetail;

	/** 营业执照 */
	UploadPhotoBean businessLicensePhoto;

	/** 税务登记证 */
	UploadPhotoBean taxRegistrationPhoto;

	/** 开户许可证 */
	UploadPhotoBean bankPermitPhoto;

	/********************************************************************
	 * 其他应用
	 ********************************************************************/

	@ViewInject(R.id.tv_commit)
	private TextView commitButton;

	@ViewInject(R.id.rl_progress)
	private RelativeLayout progressLayout;

	private int pendingRequest = 0;

	/********************************************************************
	 * URL
	 ********************************************************************/

	private final String invoiceDefaultUrl = UrlBean.getBaseUrl() + "/AppV48/GetInvorceDefault" ;

	/********************************************************************
	 * 跳转申请界面
	 ********************************************************************/

	public static void start(Context context, String orderIds, String money) {
		// The order ids and amount travel as the "oids" and "totalmon" extras that onCreate reads
		// back.
		Intent intent = new Intent(context, ApplyInvoiceActivity.class);
		intent.putExtra("oids", orderIds);
		intent.putExtra("totalmon", money);
		context.startActivity(intent);
	}

	/********************************************************************
	 * 陈面周期
	 ********************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applay_invoice);

		orderIds = getIntent().getStringExtra("oids");
		totalMoney = getIntent().getStringExtra("totalmon");
		// On recreation the saved values replace the intent extras, including the camera file path
		// and photo type that onActivityResult still needs when the activity is rebuilt.
		if (savedInstanceState != null) {
			orderIds = savedInstanceState.getString("oids");
			totalMoney = savedInstanceState.getString("totalmon");
			pendingPhotoPath = savedInstanceState.getString("pendingPhotoPath");
			photoType = savedInstanceState.getInt("photoType");
		}
		activity = this;
		ActivityStack.getInstance().pushActivity(activity);
		AnalyticsAgent.init(activity);
		// Fills every @ViewInject field, so it must run before setupViews touches any view.
		ViewUtils.inject(activity);

		setupViews();// 初始化布局
		initData();// 加载数据

	}

	/**
	 * 保存数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("oids", orderIds);
		outState.putString("totalmon", totalMoney);
		outState.putString("pendingPhotoPath", pendingPhotoPath);
		outState.putInt("photoType", photoType);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("AplayInvoiceActivity");
		AnalyticsAgent.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("AplayInvoiceActivity");
		AnalyticsAgent.onPause(activity);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initData.
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
		}
		AlbumLoader.release();
		ActivityStack.getInstance().removeActivity(activity);
		super.onDestroy();
	}

	/**
	 * 返回键按下提示
	 */
	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * 离开提示
	 */
	private void confirmExit() {
		// Both the back key and the back button end up here; the submit action is handled by
		// ApplyInvoiceSubmitListener.
		MessageDialog md = new MessageDialog(activity, "提示", "确定要离开？");
		md.setSubmitCallback(new ApplyInvoiceSubmitListener(this));
		md.show();
	}

	/********************************************************************
	 * 初始化布局
	 ********************************************************************/

	private void setupViews() {
		// Tile row height is half the screen width after 30dp of spacing, e.g. (1080 - 90) / 2 =
		// 495 at density 3.
		int width = (AppHelper.getScreenWidth(activity) - AppHelper.dpToPx(activity, 30.0F)) / 2;

		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(AppHelper.getScreenWidth(activity), width);
		certificateLayout.setLayoutParams(layoutParams0);

		// layoutParams0 was already given to certificateLayout, so both views share this object
		// and this bottom margin applies to both.
		layoutParams0.bottomMargin = ((LinearLayout.LayoutParams) bankPermitContainer.getLayoutParams()).topMargin;
		bankPermitContainer.setLayoutParams(layoutParams0);

		backLayout.setOnClickListener(this);
		contactView.setOnClickListener(this);
		businessLicenseLayout.setOnClickListener(this);
		taxLayout.setOnClickListener(this);
		bankPermitLayout.setOnClickListener(this);
		cityView.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		nameEdit.addTextChangedListener(this);
		phoneEdit.addTextChangedListener(this);
		// The city field is a TextView, but watching it means a city returned by
		// CountySelectActivity also re-runs updateCommitState.
		cityView.addTextChangedListener(this);
		addressEdit.addTextChangedListener(this);

		progressLayout.setOnTouchListener(new ApplyInvoiceTouchListener(this));

		// A camera result returns through onActivityResult with request code 1 and reads
		// pendingPhotoPath, so that field must hold the photo's file path by then.
		photoPicker = new PhotoSelectDialog(this);
		photoPicker.setAlbumListener(new ApplyInvoiceGalleryCallback(this));
		photoPicker.setCameraListener(new ApplyInvoiceCameraCallback(this));
		photoPicker.setCancelListener(new ApplyInvoiceConfirmCallback(this));
	}

	/********************************************************************
	 * 初始化
	 ********************************************************************/

	private void initData() {
		session = new AppPreferences(this);
		loginSession = new AppPreferences(this, session.getPhoneNum());

		// The codes 61, 10002 and 137 are the same values the tile clicks assign to photoType and
		// showPhoto switches on, so all three places must stay in step.
		businessLicensePhoto = new UploadPhotoBean();
		businessLicensePhoto.setPhotoType(61);
		taxRegistrationPhoto = new UploadPhotoBean();
		taxRegistrationPhoto.setPhotoType(10002);
		bankPermitPhoto = new UploadPhotoBean();
		bankPermitPhoto.setPhotoType(137);

		loadDefaultInvoice();

		// 接受广播
		resultReceiver = new ApplyInvoiceReceiver(this);
		IntentFilter iFilter = new IntentFilter();
		// Actions the receiver reacts to; ApplyInvoiceReceiver handles them.
		iFilter.addAction("SINGLE_SELECT_OK");
		iFilter.addAction("APPLY_INVOICE_OK");
		registerReceiver(resultReceiver, iFilter);
	}

	/********************************************************************
	 * 加载
	 ********************************************************************/

	private void loadDefaultInvoice() {

		AjaxParams params = RequestParamsFactory.createParams(ApplyInvoiceActivity.this);

		Dialog loadingDialog = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading), true);
		loadingDialog.show();

		FinalHttp fh = new FinalHttp();
		// Retries a failed request up to twice; the callback gets the activity and the loading
		// dialog that was just shown.
		fh.configRequestExecutionRetryCount(2);

		fh.post(invoiceDefaultUrl, params, new ApplyInvoiceDetailCallback(this, loadingDialog));
	}

	/********************************************************************
	 * 操作
	 ********************************************************************/

	/**
	 * 显示照片
	 * 
	 * @param photoPath
	 */
	final void showPhoto(String photoPath) {
		// Decodes a thumbnail of about 400x400. photoType picks the slot; any other value changes
		// no slot but still rechecks the commit button.
		Bitmap photo = BitmapUtils.decodeSampledBitmap(photoPath, 400, 400);
		switch (photoType) {
		case 61:
			businessLicenseImage.setImageBitmap(photo);
			businessLicenseStatusImage.setVisibility(View.GONE);
			businessLicenseHint.setVisibility(View.GONE);

			// Clearing the URL makes the slot hold the new local photo in place of any earlier
			// URL; updateCommitState accepts either one.
			businessLicensePhoto.setUrl("");
			businessLicensePhoto.setPhotoPath(photoPath);

			break;

		case 137:
			bankPermitImage.setImageBitmap(photo);
			bankPermitStatusImage.setVisibility(View.GONE);
			bankPermitHint.setVisibility(View.GONE);

			bankPermitPhoto.setUrl("");
			bankPermitPhoto.setPhotoPath(photoPath);

			break;

		case 10002:
			taxImage.setImageBitmap(photo);
			taxStatusImage.setVisibility(View.GONE);
			taxHint.setVisibility(View.GONE);

			taxRegistrationPhoto.setUrl("");
			taxRegistrationPhoto.setPhotoPath(photoPath);

			break;
		}

		updateCommitState();
	}

	final void updateCommitState() {
		contactName = nameEdit.getText().toString();
		contactPhone = phoneEdit.getText().toString();
		cityName = cityView.getText().toString();
		addressDetail = addressEdit.getText().toString();
		// Commit stays disabled if any photo slot has neither a URL nor a local path, or if any of
		// the four text fields is empty.
		if ((TextUtils.isEmpty(businessLicensePhoto.getUrl()) && TextUtils.isEmpty(businessLicensePhoto.getPhotoPath()))
				|| (TextUtils.isEmpty(taxRegistrationPhoto.getUrl()) && TextUtils.isEmpty(taxRegistrationPhoto.getPhotoPath()))
				|| (TextUtils.isEmpty(bankPermitPhoto.getUrl()) && TextUtils.isEmpty(bankPermitPhoto.getPhotoPath()))
				|| TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactPhone) 
				|| TextUtils.isEmpty(cityName) || TextUtils.isEmpty(addressDetail)) {
			commitButton.setEnabled(false);

		} else {
			commitButton.setEnabled(true);
		}
	}

	/********************************************************************
	 * 点击回调
	 ********************************************************************/

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			confirmExit();

			break;

		case R.id.tv_contact:
			CallUtils.showCallDialog(activity, "联系客服", getResources().getString(R.string.str_hotline), getResources()
					.getString(R.string.str_hotline));
			break;
		case R.id.tv_city:
			startActivityForResult(new Intent(activity, CountySelectActivity.class).putExtra("allName", "allName"), 2);

			break;

		case R.id.rl_yyzz:
			photoType = 61;
			photoPicker.showPhotoSelect(photoType);

			break;

		case R.id.rl_swdjz:
			photoType = 10002;
			photoPicker.showPhotoSelect(photoType);

			break;

		case R.id.rl_khxkz:
			photoType = 137;
			photoPicker.showPhotoSelect(photoType);

			break;

		case R.id.tv_commit:
			
			// Only the phone format is checked here; empty fields already keep the button
			// disabled.
			if(!StringUtils.isMobileNumber(phoneEdit.getText().toString())){
				ToastUtils.show("请输入正确的手机号码");
				return;
			}
			
			
			// Passes the text values captured by the last updateCommitState call together with the
			// three photo beans.
			InvoiceDetailsActivity.start(activity, orderIds, totalMoney, contactName, contactPhone, cityName, addressDetail, businessLicensePhoto, taxRegistrationPhoto, bankPermitPhoto);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the camera and 2 is the city picker started in onClick; other codes
		// and cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				ToastUtils.show("拍照成功");
				showPhoto(pendingPhotoPath);

			} else if (requestCode == 2) {
				// The city id is kept in the view's tag while the name is shown; setText fires
				// afterTextChanged, which rechecks the commit button.
				cityView.setTag(data.getStringExtra("cId"));
				cityView.setText(data.getStringExtra("cName"));
			}
		}
	}

	/********************************************************************
	 * 编辑监听
	 ********************************************************************/

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any watched field changing re-reads all fields and re-evaluates whether commit is
		// allowed.
		updateCommitState();
	}
}
