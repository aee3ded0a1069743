package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.chooseimageview.ChosenImage;
import com.beldalin.ttsldriver.etms.chooseimageview.ImageChooseHelper;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.common.PathUtil;
import com.beldalin.ttsldriver.etms.dialog.CommonDialog;
import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;
import com.beldalin.ttsldriver.etms.service.UploadBinder;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

/**
 * 拒签：填写拒签原因、最多 5 张照片，定位后作为“拒签”事件上报（ReportTransportEvent），再上传照片
 */
public class RefuseSignActivity extends FinalActivity {
	private final String TAG = "RefuseSignActivity";
	private static final int TAKE_PICTURE = 0;

	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	@ViewInject(id = R.id.tv_tag)
	TextView tv_tag;
	@ViewInject(id = R.id.waybill_no_tv)
	TextView waybill_no_tv;
	@ViewInject(id = R.id.reason_edit)
	EditText reason_edit;
	@ViewInject(id = R.id.noScrollgridview)
	GridView noScrollgridview;
	@ViewInject(click = "refuse", id = R.id.submit_btn)
	Button submit;

	ImageGridAdapter adapter;
	ImageChooseHelper helper;
	List<ChosenImage> dataList;
	InputMethodManager imm;
	String editStr = "";
	Dialog prodia;
	static int staticEventID;
	AppPreferences userMsg;
	private AppPreferences uspf_telphone;
	// 判断是上传的图片还是文件 file_type： 1 ：文件；2：图片
	int file_type = 1;
	String localVersion = "";
	String uploadFileUrl = UrlBean.getEtmsUrl() + "/UploadFileOrImg";
	private final String reportEventUrl = UrlBean.getEtmsUrl() + "/ReportTransportEvent";
	UploadBinder binder;
	Intent intent;
	ServiceConnection conn = new RefuseSignUploadConnection(this);
	Handler handler = new Handler(new RefuseSignHandlerCallback(this));
	private CallbackReceiver receiver;
	private String waybillno = "";
	private String planNo = "";
	private int sequenceNO;
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refuse_sign);
		ActivityStack.getInstance().pushActivity(this);
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		init();
	}

	private void init() {
		helper = ImageChooseHelper.getInstance();
		helper.init(getApplicationContext());
		dataList = helper.loadImages(false);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		userMsg = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
		try {
			localVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		waybillno = getIntent().getStringExtra("waybillno");
		planNo = getIntent().getStringExtra("planNo");
		sequenceNO = getIntent().getIntExtra("sequenceNO", 0);
		tv_tag.setText("拒签");
		waybill_no_tv.setText("订单号 " + getIntent().getStringExtra("customWaybillNO"));
		submit.setEnabled(false);
		reason_edit.addTextChangedListener(new RefuseReasonWatcher(this));

		noScrollgridview.setSelector(new ColorDrawable(0));
		adapter = new ImageGridAdapter(this, this);
		adapter.refresh();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new RefuseImageClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.ttsldriver.acceptgoods");
		receiver = new CallbackReceiver();
		receiver.setListener(new RefuseSignPushListener(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onRestart() {
		adapter.refresh();
		super.onRestart();
	}

	public void photo() {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(PathUtil.getBasePath() + "e6yundriverbeta");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		path = PathUtil.getBasePath() + "e6yundriverbeta" + File.separator + PathUtil.createFileName() + ".jpg";
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		startActivityForResult(camera, TAKE_PICTURE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && SelectedImages.paths.size() < 5) {
			SelectedImages.paths.add(path);
		}
	}

	public void refuse(View view) {
		file_type = SelectedImages.paths.size() > 0 ? 2 : 1;
		CommonDialog dialog = new CommonDialog(this, "拒签", "确认拒签该订单？", "确认", "取消");
		dialog.show();
		dialog.setSubmitCallback(new SubmitCallback() {
			@Override
			public void onSubmit() {
				prodia = DialogUtils.createLoadingDialog(RefuseSignActivity.this, "正在提交数据，请稍后...", true);
				prodia.show();
				Intent locIntent = new Intent(RefuseSignActivity.this, BDLocByOneService.class);
				locIntent.putExtra("type", "acceptgoods");
				startService(locIntent);
			}
		});
	}

	final void dealReceiver(Intent intent) {
		if ("com.beldalin.ttsldriver.acceptgoods".equals(intent.getAction())) {
			try {
				AjaxParams params = RequestParamsFactory.createParams(this);
				params.put("waybillgoodsid", "");
				params.put("waybillno", waybillno);
				params.put("planno", planNo);
				params.put("type", file_type + "");
				params.put("firsttype", "拒签");
				params.put("secondtype", "");
				params.put("remark", editStr);
				params.put("lon", uspf_telphone.getLocBean().getLon());
				params.put("lat", uspf_telphone.getLocBean().getLat());
				params.put("address", uspf_telphone.getLocBean().getAdress());
				params.put("sn", sequenceNO + "");
				new FinalHttp().post(reportEventUrl, params, new RefuseSignCallback(this));
			} catch (Exception e) {
				prodia.dismiss();
				LogUtils.logError(TAG, e.getMessage());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	public void back(View view) {
		SelectedImages.selectedItems.clear();
		SelectedImages.paths.clear();
		SelectedImages.bitmaps.clear();
		SelectedImages.loadedCount = 0;
		finish();
	}
}
