/*
 * Lets the user confirm an account by entering a phone number and password in a dialog-styled
 * activity. When the phone field loses focus, its text is compared with the stored phone number
 * and an error label is shown or hidden. A visibility icon toggles password masking. The confirm
 * button starts disabled, and text watchers are attached to both fields. toNext adds the MD5 of
 * the password to the parameters from RequestParamsFactory, shows a loading dialog and posts them
 * to the CheckPwdAndPhone endpoint, whose reply goes to PhoneConfirmCallback.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.StringUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class ConfirmPhoneDialog extends FinalActivity implements
		View.OnFocusChangeListener {
	@ViewInject(id = R.id.et_pwd)
	EditText et_pwd;
	@ViewInject(id = R.id.et_phonenum)
	EditText et_phonenum;
	@ViewInject(click = "onCheck", id = R.id.img_visible)
	ImageView img_visible;
	@ViewInject(click = "toCancle", id = R.id.btn_cancle)
	Button btn_cancle;
	@ViewInject(click = "toNext", id = R.id.btn_submit)
	Button btn_confirm;
	@ViewInject(id = R.id.ck_tv)
	TextView ck_tv;
	@ViewInject(id = R.id.framedialog)
	FrameLayout framedialog;
	@ViewInject(id = R.id.tv_pwd)
	TextView tv_pwd;
	@ViewInject(id = R.id.tv_phonenum)
	TextView tv_phonenum;
	@ViewInject(id = R.id.tv_phoneNum_error)
	TextView tv_phoneNum_error;
	/**
	 * Loading dialog created on each toNext call; PhoneConfirmCallback is given this activity.
	 */
	Dialog dialog;
	/**
	 * Built once when the field is initialized, from the URL prefix current at that moment.
	 */
	private String urlprex = UrlBean.getUrlPrex() + "/CheckPwdAndPhone";
	AppPreferences uspf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirmphone);
		ActivityStack.getInstance().pushActivity(this);// ------压入栈中
		AnalyticsAgent.init(this);
		btn_confirm.setText(getString(R.string.str_btn_next));
		btn_confirm.setEnabled(false);
		init();
	}

	private void init() {
		// The dialog frame is 85% of the screen width, for example 918 px on a 1080 px screen.
		framedialog.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (AppHelper.getScreenWidth(this) * 0.85),
				LayoutParams.WRAP_CONTENT));
		uspf = new AppPreferences(this);
		btn_confirm.setEnabled(false);
		et_phonenum.setOnFocusChangeListener(this);
		et_pwd.setOnFocusChangeListener(this);
		AppHelper.alignPaddingToWidth(tv_pwd, et_pwd);
		tv_phonenum.getViewTreeObserver().addOnGlobalLayoutListener(
				new PhoneLayoutListener(this));
		// Each field gets its own watcher instance, and both are bound to this activity.
		et_phonenum.addTextChangedListener(new ConfirmPhoneInputWatcher(this));
		et_pwd.addTextChangedListener(new ConfirmPhoneInputWatcher(this));

	}

	public void onCheck(View view) {
		// HideReturnsTransformationMethod.getInstance returns a shared instance, so the identity
		// check works; any other method, including none, counts as masked, so a tap from that
		// state reveals the text.
		if (et_pwd.getTransformationMethod() == HideReturnsTransformationMethod
				.getInstance()) {
			img_visible.setImageResource(R.mipmap.pwd_hide);
			et_pwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			img_visible.setImageResource(R.mipmap.pwd_show);
			et_pwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		}
		// Changing the transformation method can move the cursor, so it is put back at the end.
		AppHelper.moveCursorToEnd(et_pwd);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.et_phonenum) {
			if (hasFocus) {
				AppHelper.moveCursorToEnd(et_phonenum);
			} else {
				// The check runs only on focus loss; an empty field hides the error, and a number
				// different from the stored one shows it.
				String num = et_phonenum.getText().toString();
				if (!StringUtils.isEmptyOrNull(num)
						&& !uspf.getPhoneNum().equals(num)) {
					tv_phoneNum_error.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the label's space, so the layout does not jump.
					tv_phoneNum_error.setVisibility(View.INVISIBLE);
				}
			}
		} else if (v.getId() == R.id.et_pwd) {
			AppHelper.moveCursorToEnd(et_pwd);
		}

	}

	public void toNext(View v) {
		AjaxParams params = RequestParamsFactory.createParams(this);
		// The MD5 is taken of the raw text, so an empty password is hashed as well.
		params.put("pwd", Md5Util.md5(et_pwd.getText().toString()));
		dialog = DialogUtils.createLoadingDialog(this, getResources()
				.getString(R.string.str_loading), true);
		dialog.show();
		FinalHttp http = new FinalHttp();
		// The post is asynchronous; this method returns at once with the loading dialog showing.
		http.post(urlprex, params, new PhoneConfirmCallback(this));
	}

	public void toCancle(View v) {
		this.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("ConfirmPhoneDialog");
		AnalyticsAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("ConfirmPhoneDialog");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);// ------移除栈
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the dialog and then still runs the default handling.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
