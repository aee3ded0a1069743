/*
 * Lets the user rebind the account to a new phone number, entered together with an SMS
 * verification code. getSmsVerifyCode posts the device id and number to GetVerifyCode, and
 * toConfirm posts the number, the code and the app version to UpdatePhone; replies go to
 * CodeSendCallback and PhoneBindCallback. updateUI enables the code button only for a valid number
 * while no countdown is running, and enables the confirm button only for a valid number with a
 * non-empty code. init registers an SMS content observer and creates a 60-second countdown on the
 * code button; onDestroy unregisters the observer, dismisses the loading dialog and cancels the
 * countdown.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.logon.LogonApi;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class ModifyPhoneDialog extends FinalActivity implements
		View.OnFocusChangeListener {
	@ViewInject(id = R.id.et_phonenum)
	EditText et_phonenum;
	@ViewInject(click = "getSmsVerifyCode", id = R.id.btn_verify_code)
	Button btn_verifycode;
	@ViewInject(id = R.id.et_verifycode)
	EditText et_verifycode;
	@ViewInject(click = "toCancle", id = R.id.btn_cancle)
	Button btn_cancle;
	@ViewInject(click = "toConfirm", id = R.id.btn_submit)
	Button btn_confirm;
	@ViewInject(id = R.id.tv_verifycode)
	TextView tv_verifycode;
	@ViewInject(id = R.id.lay_main_infor)
	LinearLayout lay_main_infor;
	@ViewInject(id = R.id.tv_phonenum)
	TextView tv_phonenum;
	@ViewInject(id = R.id.tv_phoneNum_error)
	TextView tv_phoneNum_error;
	@ViewInject(id = R.id.framedialog)
	FrameLayout framedialog;
	/**
	 * Registered on the SMS provider in init and unregistered in onDestroy, so the two must stay
	 * paired.
	 */
	private SmsObserver content;
	Dialog pd;
	/**
	 * While true, updateUI keeps the verification-code button disabled even for a valid number.
	 */
	boolean isCountDown = false;
	CountDownTicker time;
	@ViewInject(id = R.id.lay_phoneNum_error)
	LinearLayout lay_phoneNum_error;
	private String urlprex = UrlBean.getUrlPrex() + "/UpdatePhone";
	private String urlSms = UrlBean.getUrlPrex() + "/GetVerifyCode";
	AppPreferences uspf;
	AppPreferences uspf_telphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modifyphone);
		ActivityStack.getInstance().pushActivity(this);// ------压入栈中
		AnalyticsAgent.init(this);
		btn_confirm.setEnabled(false);
		init();
	}

	private void init() {
		framedialog.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (AppHelper.getScreenWidth(this) * 0.85),
				LayoutParams.WRAP_CONTENT));

		lay_main_infor.setGravity(Gravity.CENTER);
		AppHelper.alignPaddingToWidth(tv_verifycode, et_verifycode);
		tv_phonenum.getViewTreeObserver().addOnGlobalLayoutListener(
				new PwdLayoutListener(this));
		// The Handler is created on the main thread in onCreate, so the observer's callbacks are
		// posted to the UI thread.
		content = new SmsObserver(this, new Handler());

		// true asks for changes to descendant URIs too, not only the root SMS URI.
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, content);
		// 1000 * 60 is 60000 ms in 1000 ms steps, which gives about 60 ticks on the code button.
		time = new CountDownTicker(this, 1000 * 60, 1000, btn_verifycode);
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		btn_confirm.setEnabled(false);
		btn_verifycode.setEnabled(false);
		// One watcher is shared by both fields.
		PhoneInputWatcher inputWatcher = new PhoneInputWatcher(this);
		et_phonenum.addTextChangedListener(inputWatcher);
		et_verifycode.addTextChangedListener(inputWatcher);
		et_phonenum.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.et_phonenum) {
			if (hasFocus) {
				AppHelper.moveCursorToEnd(et_phonenum);
			} else {
				String num = et_phonenum.getText().toString();
				// An empty field hides the error; only non-empty text that fails the mobile-number
				// check shows it.
				if (!StringUtils.isEmptyOrNull(num)
						&& !StringUtils.isMobileNumber(num)) {
					tv_phoneNum_error.setVisibility(View.VISIBLE);
				} else {
					tv_phoneNum_error.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void toCancle(View v) {
		this.finish();
	}

	public void toConfirm(View v) {
		pd = DialogUtils.createLoadingDialog(this, getResources().getString(
				R.string.str_loading), true);
		pd.show();
		final String num = et_phonenum.getText().toString();
		final String code = et_verifycode.getText().toString();
		FinalHttp http = new FinalHttp();
		AjaxParams params = RequestParamsFactory.createParams(this);
		params.put("np", num);
		params.put("sms", code);
		// The version code is turned into a string by concatenating it with "".
		params.put("cVersion", "" + AppHelper.getVersionCode(this));
		http.post(urlprex, params, new PhoneBindCallback(this, num));

	}

	/**
	 * Sends the device id and the field's current text, not num; num, token and the loading dialog
	 * go only to LoginCallback.
	 */
	final void GetInfoByToken(String token, final Dialog pd, final String num) {
		LogonApi.postTokenRequest(getApplicationContext(),
				AppHelper.getDeviceId(this), et_phonenum.getText().toString(),
				token, new LoginCallback(this, pd, token, num));

	}

	/**
	 * For example, "13800000000" with an empty code enables the code button when no countdown is
	 * running and disables confirm; typing "123456" then enables confirm.
	 */
	final void updateUI() {
		final String num = et_phonenum.getText().toString();
		final String code = et_verifycode.getText().toString();
		if (!isCountDown && StringUtils.isMobileNumber(num)) {
			btn_verifycode.setEnabled(true);
		} else {
			btn_verifycode.setEnabled(false);
		}
		if (StringUtils.isMobileNumber(num) && !TextUtils.isEmpty(code)) {
			btn_confirm.setEnabled(true);
		} else {
			btn_confirm.setEnabled(false);
		}

	}

	/**
	 * Scans for runs of digits and dots and keeps the last run that is exactly 6 characters long,
	 * or "" if there is none; for "code 123456 valid 10 min" the runs are "123456" and "10", so it
	 * returns "123456".
	 */
	public String getDynamicPassword(String str) {
		String code = "";
		Pattern p = Pattern.compile("[0-9\\.]+");
		Matcher m = p.matcher(str);
		while (m.find()) {
			if (m.group().length() == 6) {
				code = m.group();
			}
		}
		return code;
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("ModifyPhoneDialog");
		AnalyticsAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("ModifyPhoneDialog");
		AnalyticsAgent.onResume(this);
	}

	public void getSmsVerifyCode(View view) {
		pd = DialogUtils.createLoadingDialog(ModifyPhoneDialog.this,
				getResources().getString(R.string.str_loading), true);
		pd.show();
		// The "m" parameter carries the device id.
		String token = AppHelper.getDeviceId(this);
		String phone = et_phonenum.getText().toString();

		// 请求服务器
		FinalHttp mFinalHttp = new FinalHttp();
		// A plain AjaxParams is used here, not RequestParamsFactory, so only these five values are
		// sent.
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("m", token);
		ajaxParams.put("p", phone);
		ajaxParams.put("tp", "1");
		ajaxParams.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
		ajaxParams.put("apptp", uspf.getBrandType() + "");
		mFinalHttp.post(urlSms, ajaxParams, new CodeSendCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(content);
		DialogUtils.dismissDialog(pd);
		ActivityStack.getInstance().removeActivity(this);
		// time is assigned in init.
		if (time != null) {
			time.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
