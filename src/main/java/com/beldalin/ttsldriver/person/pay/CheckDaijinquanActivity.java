/*
 * Shows the cash coupons that can be used. On creation it reads the previously checked coupon id
 * and amount from the starting intent. It then posts the device id, phone number, login token,
 * version code and brand type to the GetValidCashCoupon endpoint while a loading dialog is shown,
 * and CheckDjqCallBack handles the reply. The back control returns the current checkedId and money
 * to the caller as RESULT_OK, so the caller always gets a result even when nothing was changed.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.CheckDjqBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class CheckDaijinquanActivity extends FinalActivity {
	ArrayList<CheckDjqBean> checkList = new ArrayList<CheckDjqBean>();
	@ViewInject(id = R.id.checkdjq_list)
	ListView checkdjq_list;
	CheckDjqAdapter adapter;
	@ViewInject(id = R.id.tv_title)
	TextView tv_tag; 
	private final String TAG = "CheckGoodsActivity";
	private String localVersion = "";
	private AppPreferences userMsg;
	private AppPreferences uspf_telphone;
	private final String urlPrex = UrlBean.getBaseUrl()
			+ "/AppV48/GetValidCashCoupon";
	Dialog prodia;
	@ViewInject(id = R.id.no_data_tv)
	TextView no_data_tv;
	@ViewInject(click = "back", id = R.id.lay_back)
	LinearLayout lay_back;
	int checkedId;
	/**
	 * The "0" default is replaced by getStringExtra in init, which yields null if the caller
	 * passed no money extra.
	 */
	String money = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkdjq);
		ActivityStack.getInstance().pushActivity(this);
		init();
	}

	private void init() {
		// The id defaults to 0 when the caller did not pass one.
		checkedId = getIntent().getIntExtra("checkedId", 0);
		money = getIntent().getStringExtra("money");
		tv_tag.setText("可用代金券");
		userMsg = new AppPreferences(this);
		// A preferences store keyed by the user's phone number; initData reads the login token
		// from it.
		uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
		try {
			localVersion = String.valueOf(this.getPackageManager()
					.getPackageInfo(this.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		initData();
	}

	private void initData() {
		try {
			AjaxParams params = new AjaxParams();
			params.put("m", AppHelper.getDeviceId(this));
			params.put("p", userMsg.getPhoneNum());
			params.put("tk", uspf_telphone.getLogonBean().getToken());
			params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
			params.put("apptp", userMsg.getBrandType() + "");

			prodia = DialogUtils.createLoadingDialog(this, "正在加载数据，请稍后...",
					true);
			prodia.show();
			FinalHttp http = new FinalHttp();
			http.post(urlPrex, params, new CheckDjqCallBack(this));

		} catch (Exception e) {
			// Any failure while building or sending the request, such as a missing logon bean, is
			// only logged, and no list is loaded.
			LogUtils.logError(TAG, e.getMessage());
		}
	}

	/**
	 * Bound through the click attribute of the ViewInject on lay_back. The result is set before
	 * onBackPressed so it reaches the caller when the screen closes.
	 */
	public void back(View v) {
		Intent intent = new Intent();
		intent.putExtra("money", money);
		intent.putExtra("djqid", checkedId);
		setResult(RESULT_OK, intent);
		onBackPressed();
	}
}
