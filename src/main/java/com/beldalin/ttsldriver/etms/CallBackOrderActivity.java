/*
 * Uploads a receipt image for a waybill. Choosing a photo opens a PhotoDialog; a camera result
 * shows a preview, records the path in SelectedImages and reveals the submit action, while a
 * gallery result with image_type 2 takes the first selected path and starts a background load.
 * Submitting shows a loading dialog and starts BDLocByOneService with type "callback"; when the
 * "com.beldalin.ttsldriver.callback" broadcast reaches dealReceiver, it reads the stored location
 * and posts a ReportTransportEvent with first type "回单上传". thisLarge holds the chosen image path,
 * with "" meaning none; it gates the request and decides what back does.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.chooseimageview.ChosenImage;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageChooseHelper;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.dialog.PhotoDialog;
import com.beldalin.ttsldriver.etms.service.UploadBinder;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ImageUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.MediaTypeUtils;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * @ClassName: CallBackOrderActivity
 * @Description: 上传回单
 */
public class CallBackOrderActivity extends FinalActivity {
	/**
	 * Tag passed to LogUtils for errors in this activity.
	 */
	private final String TAG = "CallBackOrderActivity";
	/**
	 * Path of the current receipt image; "" means no image is chosen, which makes dealReceiver
	 * send nothing and makes back leave the screen.
	 */
	String thisLarge = "";
	// 回退
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	// 标题
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	// 提交回单
	@ViewInject(click = "toupdate", id = R.id.tv_operate_2)
	TextView tv_operate;

	Intent intent;

	// 运单号
	String waybillno = "";
	String planNo = "";
	private String personname = "";

	// 判断是上传的图片还是文件 file_type： 1 ：文件；2：图片
	private int file_type = 2;
	/**
	 * Version code as a string; it stays "" if the package lookup fails.
	 */
	String localVersion = "";

	/**
	 * Despite its name, this button opens the photo chooser rather than submitting.
	 */
	@ViewInject(click = "choosephoto", id = R.id.submit_btn)
	TextView submit_btn;

	AppPreferences userMsg;

	private AppPreferences uspf_telphone;

	private CallbackReceiver receiver;

	Dialog prodia;

	/**
	 * Shown while no image is chosen; after_lay holds the preview, and only one of the two is
	 * visible at a time.
	 */
	@ViewInject(id = R.id.before_lay)
	LinearLayout before_lay;

	@ViewInject(id = R.id.after_lay)
	RelativeLayout after_lay;

	@ViewInject(click = "closs", id = R.id.closs_image)
	ImageView closs_image;

	@ViewInject(id = R.id.callback_image)
	ImageView callback_image;

	@ViewInject(id = R.id.lay_operate)
	LinearLayout lay_operate;

	private String theLon = "", theLat = "", theAddress = "";

	/**
	 * Endpoint that receives the receipt-upload event.
	 */
	private String reportEventUrl = UrlBean.getEtmsUrl()
			+ "/ReportTransportEvent";

	ImageChooseHelper helper;
	List<ChosenImage> dataList;
	static int staticEventID;

	private static final int START_SERVICE = 1;

	String uploadFileUrl = UrlBean.getEtmsUrl()
			+ "/UploadFileOrImg";

	UploadBinder binder;

	/**
	 * Camera output path; it is saved across re-creation and copied into thisLarge on a camera
	 * result.
	 */
	String filePath = "";

	/**
	 * Request codes: CAMERA_IMAGE for the camera, GET_IMAGE for the picker screen.
	 */
	private static final int CAMERA_IMAGE = 3;
	private static final int GET_IMAGE = 1;

	int sequenceNO;
	ServiceConnection conn = new UploadServiceConnection(this);



	Handler handler = new Handler(new UploadHandlerCallback(this));
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callback_order);
		ActivityStack.getInstance().pushActivity(this);
		if (savedInstanceState != null) {
			// Restores the camera path before init so a camera result after re-creation still
			// finds the file.
			filePath = savedInstanceState.getString("filePath");
		}
		init();
	}

	private void init() {

		helper = ImageChooseHelper.getInstance();
		helper.init(this.getApplicationContext());
		dataList = helper.loadImages(false);

		userMsg = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());

		try {
			// Reads versionCode from the installed package info; NameNotFoundException only prints
			// the stack trace.
			localVersion = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode
					+ "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		tv_operate.setText("提交");
		// The submit action stays hidden until a camera image is captured.
		tv_operate.setVisibility(View.GONE);

		tv_tag.setText("回单");

		waybillno = getIntent().getStringExtra("waybillno");
		planNo = getIntent().getStringExtra("planNo");
		personname = getIntent().getStringExtra("personname");
		sequenceNO = getIntent().getIntExtra("sequenceNO", 0);
		// Starts in the "no image" state.
		before_lay.setVisibility(View.VISIBLE);
		after_lay.setVisibility(View.GONE);



		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.beldalin.ttsldriver.callback");
		receiver = new CallbackReceiver();
		receiver.setListener(new PushMessageReceiver(this));
		registerReceiver(receiver, filter1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	public void choosephoto(View v) {
		PhotoDialog dialog = new PhotoDialog(this);
		dialog.show();
		dialog.setSubmitCallback(new SubmitPhotoListener(this));
		dialog.setCancelCallback(new CancelImageListener(this));

	}

	/**
	 * The request is sent only for the callback action and only when an image path is held. The
	 * session parameters m, p, tk, vc and apptp are filled by hand here rather than through
	 * RequestParamsFactory.
	 */
	final void dealReceiver(Intent intent) {

		String action = intent.getAction();
		if ("com.beldalin.ttsldriver.callback".equals(action)) {

			this.theLon = uspf_telphone.getLocBean().getLon();
			this.theLat = uspf_telphone.getLocBean().getLat();
			this.theAddress = uspf_telphone.getLocBean().getAdress();

			if (!"".equals(thisLarge)) {
				try {
					AjaxParams params = new AjaxParams();
					params.put("m", AppHelper.getDeviceId(this));
					params.put("p", userMsg.getPhoneNum());
					params.put("tk", uspf_telphone.getLogonBean().getToken());
					params.put("vc", String.valueOf(AppHelper
							.getVersionCode(this)));
					params.put("apptp", userMsg.getBrandType() + "");
					// No goods ID is sent, so the event applies to the whole waybill.
					params.put("waybillgoodsid", "");
					// 运单号
					params.put("waybillno", waybillno);
					params.put("planno", planNo);
					// 判断是上传的图片还是文件 file_type： 1 ：文件；2：图片
					params.put("type", file_type + "");
					params.put("firsttype", "回单上传");
					params.put("secondtype", "");
					params.put("remark", "");
					params.put("lon", theLon);
					params.put("lat", theLat);
					params.put("address", theAddress);
					params.put("sn", sequenceNO + "");

					new FinalHttp().post(reportEventUrl, params,
							new CallBackSubmitCallback(this));
				} catch (Exception e) {
					// Dismisses the loading dialog opened in updateImage so the screen is not left
					// blocked after a failure.
					prodia.dismiss();
					LogUtils.logError(TAG, e.getMessage());
				}
			}

		}

	}

	/**
	 * Fetches the location first: the service is started with type "callback", and the actual
	 * upload is posted from dealReceiver once the matching broadcast arrives.
	 */
	public void updateImage() {
		// 获取当前位置
		prodia = DialogUtils.createLoadingDialog(this, "正在加载数据，请稍后...", true);
		prodia.show();
		Intent locIntent = new Intent(this, BDLocByOneService.class);
		locIntent.putExtra("type", "callback");
		startService(locIntent);
	}

	public void toupdate(View v) {
		updateImage();
	}

	/**
	 * Discards the chosen image and returns to the chooser layout; SelectedImages keeps its
	 * contents here.
	 */
	public void closs(View v) {
		this.setUrlNull();
		before_lay.setVisibility(View.VISIBLE);
		after_lay.setVisibility(View.GONE);
	}

	public void setUrlNull() {
		thisLarge = "";
	}

	/**
	 * With an image chosen, the first back only discards it and shows the chooser again; a second
	 * back, now with thisLarge empty, leaves the screen. Both branches empty the static selection.
	 */
	public void back(View v) {

		if ("".equals(thisLarge)) {
			SelectedImages.selectedItems.clear();
			SelectedImages.paths.clear();
			SelectedImages.loadedCount = 0;
			onBackPressed();
		} else {
			before_lay.setVisibility(View.VISIBLE);
			after_lay.setVisibility(View.GONE);
			this.setUrlNull();
			SelectedImages.selectedItems.clear();
			SelectedImages.paths.clear();
			SelectedImages.loadedCount = 0;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
	}

	// 回调处理图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A "closs" extra closes this screen; image_type defaults to 5, so a result without that
		// extra never matches 2 and is ignored.
		if (requestCode == GET_IMAGE) {
			if (data != null) {

				if (data.hasExtra("closs")) {
					finish();
				} else if (data.getIntExtra("image_type", 5) == 2 && SelectedImages.paths.size() > 0) {
					// 相册选的回单：解码后提交
					thisLarge = SelectedImages.paths.get(0);
					loading();
				}
			}
		} else if (requestCode == CAMERA_IMAGE) {
			// On a camera success the preview layout is shown, file_type is set to image, and the
			// captured path becomes thisLarge.
			if (resultCode == RESULT_OK) {

				before_lay.setVisibility(View.GONE);
				after_lay.setVisibility(View.VISIBLE);

				file_type = 2;
				this.thisLarge = filePath;
				tv_operate.setVisibility(View.VISIBLE);


				if (!"".equals(this.thisLarge)) {
					// Keeps the shared selection at no more than five paths; a sixth capture is
					// previewed but not added.
					if (SelectedImages.paths.size() < 5) {
						SelectedImages.paths.add(this.thisLarge);
					}
					// Only files whose extension maps to the "photo" media type are decoded,
					// scaled to fit 400 by 550, for the preview.
					if ("photo".equals(MediaTypeUtils
							.getMediaType(FileUtils
									.getExtension(this.thisLarge)))) {
						Bitmap bitmap = ImageUtils.loadScaledBitmap(
								this.thisLarge, 400.0F, 550.0F);
						callback_image.setImageBitmap(bitmap);
						callback_image
								.setBackgroundResource(R.color.white);
					}
				}

			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Empties the static selection on the hardware back key, then lets the default key
		// handling run.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			SelectedImages.selectedItems.clear();
			SelectedImages.paths.clear();
			SelectedImages.loadedCount = 0;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs ImageLoadRunnable on a new background thread for the image picked from the gallery.
	 */
	public void loading() {
		new Thread(new ImageLoadRunnable(this)).start();
	}
}
