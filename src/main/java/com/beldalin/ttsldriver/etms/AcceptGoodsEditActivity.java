/*
 * Shows a waybill's goods for delivery confirmation, lets the driver attach up to five photos, and
 * submits the confirmation together with the current location. On create it reads the waybill
 * extras, registers a receiver for the "com.beldalin.ttsldriver.acceptgoods" broadcast, sets up
 * the photo grid and posts to ConfirmGoodsInfo to load the goods. The submit button asks for
 * confirmation in a CommonDialog whose submit callback is an UploadStarter. When the acceptgoods
 * broadcast reaches dealReceiver, it reads the stored location, turns goodsList into a JSON array
 * and posts it to OrderCheckInConfirm. Photo paths are shared through the static SelectedImages
 * lists, which back() empties.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.common.PathUtil;
import com.beldalin.ttsldriver.etms.chooseimageview.ChosenImage;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageChooseHelper;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.dialog.CommonDialog;
import com.beldalin.ttsldriver.etms.model.OrderGoods;
import com.beldalin.ttsldriver.etms.service.UploadBinder;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交货确认页面
 *
 */

public class AcceptGoodsEditActivity extends FinalActivity {
	/**
	 * Tag passed to LogUtils for every error logged in this activity.
	 */
	private final String TAG = "AcceptGoodsEditActivity";
	// 回退
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	// 标题
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	// 运单号
	@ViewInject(id = R.id.waybill_no_tv)
	TextView waybill_no_tv;
	Intent intent;

	/**
	 * dealReceiver turns each entry, in list order, into one object of the GoodsList JSON array;
	 * while the list is empty the posted value is "[]".
	 */
	ArrayList<OrderGoods> goodsList = new ArrayList<OrderGoods>();
	@ViewInject(id = R.id.acceptgoods_edit_list)
	ListView acceptgoods_edit_list;
	GoodsAdapter adapter;
	/**
	 * Used as the "waybillno" request parameter; getStringExtra replaces the "" default with null
	 * when the extra is absent.
	 */
	String waybillno = "";
	/**
	 * Only shown in the title row, never sent to the server.
	 */
	String customWaybillNO = "";

	@ViewInject(id = R.id.lay_operate)
	LinearLayout lay_operate;

	@ViewInject(click = "makeSure", id = R.id.submit_btn)
	Button submit_btn;

	/**
	 * Read from the "sequenceNO" extra (default 0) and sent as the "sn" string parameter.
	 */
	private int sequenceNO;

	private String planNo;

	int localVersion;

	AppPreferences userMsg;

	private CallbackReceiver receiver;

	/**
	 * Request code for the camera intent; onActivityResult reacts to this code only.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int LATE_IMAGE = 2;
	GridAdapter gridadapter;
	ImageChooseHelper helper;
	List<ChosenImage> dataList;
	static int staticEventID;


	@ViewInject(id = R.id.add_photo_gridview)
	GridView add_photo_gridview;

	Dialog prodia;

	private AppPreferences uspf_telphone;

	private int affirm = 0;

	String personname = "";

	/**
	 * Endpoint that initData posts to for the goods list of this waybill.
	 */
	private final String urlPrex = UrlBean.getEtmsUrl()
			+ "/ConfirmGoodsInfo";

	/**
	 * Filled from the per-phone stored location at the moment the acceptgoods broadcast arrives;
	 * they stay empty strings until then.
	 */
	private String theLon = "", theLat = "", theAddress = "";

	/**
	 * Endpoint for the final delivery confirmation posted from dealReceiver.
	 */
	private final String goodsArrivePrex = UrlBean.getEtmsUrl()
			+ "/OrderCheckInConfirm";

	private static final int START_SERVICE = 1;

	// 判断是上传的图片还是文件 file_type： 1 ：文件；2：图片
	int file_type = 1;
	String uploadFileUrl = UrlBean.getEtmsUrl()
			+ "/UploadFileOrImg";


	UploadBinder binder;

	/**
	 * Absolute path the camera writes to. It is kept across activity re-creation through
	 * onSaveInstanceState so onActivityResult can still record the photo if the activity was
	 * rebuilt while the camera app was in front.
	 */
	private String path = "";

	ServiceConnection conn = new BinderConnection(this);

	/**
	 * The Handler is built during construction, so it is bound to the main thread's looper and
	 * passes its messages to UploadMessageCallback.
	 */
	Handler handler = new Handler(new UploadMessageCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acceptgoods_edit);
		// Registers this activity in the app-wide ActivityStack.
		ActivityStack.getInstance().pushActivity(this);
		if (savedInstanceState != null) {
			// Restores the pending camera path before init so a returning camera result still
			// finds it.
			path = savedInstanceState.getString("path");
		}
		init();
	}

	private void init() {

		this.localVersion = AppHelper.getVersionCode(this);

		helper = ImageChooseHelper.getInstance();
		helper.init(this.getApplicationContext());
		// Loads the image list from the shared ImageChooseHelper singleton, which was just bound
		// to the application context.
		dataList = helper.loadImages(false);

		waybillno = getIntent().getStringExtra("WaybillNO");
		affirm = getIntent().getIntExtra("Affirm", 0);
		personname = getIntent().getStringExtra("ContactMan");
		sequenceNO = getIntent().getIntExtra("sequenceNO", 0);
		this.planNo = getIntent().getStringExtra("planno");
		customWaybillNO = getIntent().getStringExtra("customWaybillNO");
		userMsg = new AppPreferences(this);
		// Preferences scoped by the user's phone number; dealReceiver reads the last stored
		// location from here.
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());

		tv_tag.setText("交货确认");

		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("com.beldalin.ttsldriver.acceptgoods");
		receiver = new CallbackReceiver();
		receiver.setListener(new AcceptReceiverCallback(this));
		// The export-flag overload exists only from API 33; RECEIVER_NOT_EXPORTED limits the
		// receiver to broadcasts from this app, and older versions fall back to the plain call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter1, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter1);
		}

		// A fully transparent selector suppresses the default press highlight on grid cells.
		add_photo_gridview.setSelector(new ColorDrawable(0));
		gridadapter = new GridAdapter(this, this);
		gridadapter.refresh();
		add_photo_gridview.setAdapter(gridadapter);
		add_photo_gridview.setOnItemClickListener(new PhotoItemClickListener(
				this));

		initData();
	}

	public String getString(String resultStr) {

		if (resultStr == null) {
			return "";
		} else {
			for (int i = resultStr.length() - 1; i > 0; i--) {
				char charpart = resultStr.charAt(i);
			}

		}
		return null;
	}

	@Override
	protected void onRestart() {
		// Refreshes the grid so photos taken or picked while another screen was in front show up
		// on return.
		gridadapter.refresh();
		super.onRestart();
	}

	/**
	 * Builds a new .jpg file name, makes sure the folder exists, and hands the file Uri to the
	 * camera as EXTRA_OUTPUT so the full-size image is written to path; the result comes back to
	 * onActivityResult under TAKE_PICTURE.
	 */
	public void photo() {
		// 启动系统相机
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		String name = PathUtil.createFileName();
		name = name + ".jpg";

		File fpath = new File(PathUtil.getBasePath() + "e6yundriverbeta");
		if (!fpath.exists()) {
			fpath.mkdirs();
		}
		path = PathUtil.getBasePath() + "e6yundriverbeta" + File.separator + name;
		File imgfile = new File(path);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgfile));
		startActivityForResult(intent, TAKE_PICTURE);

	}

	private void initData() {

		// The title shows the customer-facing number while the request below uses waybillno.
		waybill_no_tv.setText("订单号 " + customWaybillNO);
		try {
			AjaxParams params = RequestParamsFactory.createParams(this);
			params.put("waybillno", waybillno);
			params.put("type", "1");
			// The loading dialog is shown before the request is posted; the response goes to
			// AcceptGoodsListCallback.
			prodia = DialogUtils.createLoadingDialog(this, "正在提交数据，请稍后...",
					true);
			prodia.show();
			new FinalHttp().post(urlPrex, params, new AcceptGoodsListCallback(this));

		} catch (Exception e) {
			LogUtils.logError(TAG, e.getMessage());
		}

	}

	/**
	 * Runs AcceptGoodsImageLoader on a new background thread so the caller's thread is not
	 * blocked.
	 */
	public void loading() {
		new Thread(new AcceptGoodsImageLoader(this)).start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera output path; see onCreate for where it is read back.
		outState.putString("path", path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			if (resultCode == RESULT_OK) {
				// Caps the selection at five: with five paths already stored, a new photo is still
				// written to disk but not added to the list.
				if (SelectedImages.paths.size() < 5) {
					if (resultCode == RESULT_OK) {
						// 相机拍摄的传递到选择列表中
						SelectedImages.paths.add(path);
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * fileType is 2 when at least one photo is selected and 1 otherwise; it is fixed here, before
	 * the confirmation dialog opens, and read later when dealReceiver builds the request.
	 */
	public void makeSure(View view) {

		if (SelectedImages.paths.size() > 0) {
			file_type = 2;
		} else {
			file_type = 1;
		}

		CommonDialog dialog = new CommonDialog(this, "交货确认", "交货信息已核对？", "确认",
				"取消");
		dialog.show();
		dialog.setSubmitCallback(new UploadStarter(this));

	}

	/**
	 * Acts only on the acceptgoods action; the location is read at broadcast time, so the request
	 * carries the position stored most recently.
	 */
	final void dealReceiver(Intent intent) {

		String action = intent.getAction();
		if ("com.beldalin.ttsldriver.acceptgoods".equals(action)) {

			this.theLon = uspf_telphone.getLocBean().getLon();
			this.theLat = uspf_telphone.getLocBean().getLat();
			this.theAddress = uspf_telphone.getLocBean().getAdress();

			// 处理JSONOBJECT对象

			try {

				// Each good becomes one JSON object whose keys are the fixed names the server
				// reads, covering total, signed, damaged and refused weight, volume and count plus
				// the sign remark.
				JSONArray goodsArray = new JSONArray();

				for (int i = 0; i < goodsList.size(); i++) {

					OrderGoods tmpOrder = goodsList.get(i);
					JSONObject tmpJSO = new JSONObject();
					tmpJSO.put("WaybillGoodsID", tmpOrder.getWaybillGoodsId());
					tmpJSO.put("GoodName", tmpOrder.getGoodName());
					tmpJSO.put("TotalWeight", tmpOrder.getTotalWeight());
					tmpJSO.put("SignWeight", tmpOrder.getSignWeight());
					tmpJSO.put("DamageWeight", tmpOrder.getDamageWeight());
					tmpJSO.put("DenyWeight", tmpOrder.getDenyWeight());
					tmpJSO.put("TotalVolume", tmpOrder.getTotalVolume());
					tmpJSO.put("SignVolume", tmpOrder.getSignVolume());
					tmpJSO.put("DamageVolume", tmpOrder.getDamageVolume());
					tmpJSO.put("DenyVolume", tmpOrder.getDenyVolume());
					tmpJSO.put("TotalNumber", tmpOrder.getTotalNumber());
					tmpJSO.put("SignNumber", tmpOrder.getSignNumber());
					tmpJSO.put("DamageNumber", tmpOrder.getDamageNumber());
					tmpJSO.put("DenyNumber", tmpOrder.getDenyNumber());
					tmpJSO.put("SignRemark", tmpOrder.getSignRemark());

					goodsArray.put(tmpJSO);

				}

				AjaxParams params = RequestParamsFactory.createParams(this);
				params.put("fileType", file_type + "");
				params.put("type", "1");
				params.put("waybillno", waybillno);
				params.put("lon", theLon);
				params.put("lat", theLat);
				params.put("address", theAddress);
				params.put("planno", planNo);
				// The sequence number and fileType are sent as decimal strings, e.g. sequenceNO 3
				// becomes "3".
				params.put("sn", sequenceNO + "");
				params.put("GoodsList", goodsArray.toString());

				new FinalHttp().post(goodsArrivePrex, params, new SignCallback(
						this));

			} catch (Exception e) {
				// Dismisses the loading dialog so the screen is not left blocked after a failure
				// while the request was being built.
				prodia.dismiss();
				LogUtils.logError(TAG, e.getMessage());
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that init registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Empties the static photo selection so the next screen that uses SelectedImages starts with
	 * nothing, then returns RESULT_OK with type 0 to the caller.
	 */
	public void back(View view) {
		SelectedImages.selectedItems.clear();
		SelectedImages.paths.clear();
		SelectedImages.loadedCount = 0;
		Intent intent = new Intent();
		intent.putExtra("type", 0);
		this.setResult(RESULT_OK, intent);
		finish();
	}
}
