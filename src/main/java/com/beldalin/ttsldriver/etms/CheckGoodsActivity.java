/*
 * Loads the goods of one plan from the server when the screen opens. init reads the plan number
 * from the intent and builds two preference stores, one default and one keyed by the stored phone
 * number. initData then uses both stores to fill the request, shows a loading dialog and posts
 * asynchronously, handing the reply to CheckGoodsCallback along with this activity.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.WaybillGoodsOption;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class CheckGoodsActivity extends FinalActivity {
	@ViewInject(id = R.id.lay_back, click = "back")
	LinearLayout lay_back;
	@ViewInject(id = R.id.checkgoods_list)
	ListView checkgoods_list;
	@ViewInject(id = R.id.tv_title)
	TextView tv_tag;
	@ViewInject(id = R.id.no_data_tv)
	TextView no_data_tv;

	private AppPreferences userMsg;
	private AppPreferences uspf_telphone;
	private final String TAG = "CheckGoodsActivity";
	private String localVersion = "";

	/**
	 * Built once per instance from the ETMS base URL with the GetTeamGoodsDetail path appended.
	 */
	private final String urlPrex = UrlBean.getEtmsUrl()
			+ "/GetTeamGoodsDetail";

	Dialog prodia;
	CheckGoodsAdapter adapter;
	private String planNo;
	ArrayList<WaybillGoodsOption> checkList = new ArrayList<WaybillGoodsOption>();
	String checkedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkgoods);
		ActivityStack.getInstance().pushActivity(CheckGoodsActivity.this);
		init();
	}

	private void init() {
		planNo = getIntent().getStringExtra("planNo");
		checkedId = getIntent().getStringExtra("checkedId");
		tv_tag.setText("选择货物");
		userMsg = new AppPreferences(CheckGoodsActivity.this);
		// A second store keyed by the phone number held in the default store; initData reads the
		// logon token from it, so it must exist before initData runs.
		uspf_telphone = new AppPreferences(CheckGoodsActivity.this,
				userMsg.getPhoneNum());
		// If the package lookup fails, localVersion keeps its empty-string default and init
		// carries on to initData.
		try {
			localVersion = String.valueOf(getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initData();

	}

	private void initData() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("m", AppHelper.getDeviceId(CheckGoodsActivity.this));
			params.put("p", userMsg.getPhoneNum());
			// If reading the token throws, the catch below only logs it, and neither the dialog
			// nor the request is made, because both come after this line.
			params.put("tk", uspf_telphone.getLogonBean().getToken());
			params.put("vc",
					String.valueOf(AppHelper
							.getVersionCode(CheckGoodsActivity.this)));
			params.put("apptp", "" + userMsg.getBrandType());
			params.put("planno", planNo);

			prodia = DialogUtils.createLoadingDialog(CheckGoodsActivity.this,
					"正在加载数据，请稍后...", true);
			prodia.show();

			// The post is asynchronous: initData returns at once and the response goes to
			// CheckGoodsCallback, which is given this activity.
			FinalHttp httpd = new FinalHttp();
			httpd.post(urlPrex, params, new CheckGoodsCallback(
					CheckGoodsActivity.this));

		} catch (Exception e) {
			LogUtils.logError(TAG, e.getMessage());
		}

	}

	public void back(View v) {
		onBackPressed();
	}

}
