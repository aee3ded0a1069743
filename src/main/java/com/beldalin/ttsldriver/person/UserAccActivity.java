/*
 * Account settings screen showing the masked phone number, with entries for changing the phone
 * number or the login password. onCreate only builds the title bar; init runs on every onResume,
 * so the number is re-read from AppPreferences each time the screen returns, for example after the
 * phone-change screen closes. The two click methods are bound by name through the ViewInject click
 * attributes, and each opens its screen by explicit class.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.dialog.ConfirmPhoneDialog;
import com.beldalin.ttsldriver.dialog.ModifyPwdActivty;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import com.analytics.agent.AnalyticsAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UserAccActivity extends FinalActivity {
	private Activity context;
	/**
	 * 手机号码
	 */
	@ViewInject(id = R.id.tv_person_phonenum)
	TextView tv_phone;

	/**
	 * 更换手机号码布局
	 */
	@ViewInject(id = R.id.rl_person_setting_prompt_phone, click = "onClickPhone")
	RelativeLayout rlPhone;

	/**
	 * 修改登陆密码布局
	 */
	@ViewInject(id = R.id.rl_person_setting_prompt_pwd, click = "onClickPwd")
	RelativeLayout rlPwd;

	@ViewInject(id = R.id.lay_top)
	LinearLayout lay_top;

	private AppPreferences uspf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		setContentView(R.layout.useraccount);
		context=this;
		TitleBarBuilder titleBar = new TitleBarBuilder(context, "账户设置");
		lay_top.addView(titleBar.createView(), titleBar.createLayoutParams());
	}

	/**
	 * Creates a fresh AppPreferences on each call so the phone number shown is always the stored
	 * one.
	 */
	public void init(){
		uspf=new AppPreferences(context);
		tv_phone.setText(AppHelper.maskPhone(uspf.getPhoneNum()));
		rlPhone.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("UserAccActivity");
		AnalyticsAgent.onResume(this);
		init();
	}

	/**
	 * The name must match the click attribute on rlPhone; renaming it breaks the binding.
	 */
	public void onClickPhone(View view) {
		AppHelper.disableClickBriefly(view);
		Intent intent = new Intent();
		intent.setClass(context, ConfirmPhoneDialog.class);
		startActivity(intent);
	}

	/**
	 * Opens ModifyPwdActivty; like onClickPhone it is bound by name from rlPwd's click attribute.
	 */
	public void onClickPwd(View view) {
		AppHelper.disableClickBriefly(view);
		Intent intent = new Intent();
		intent.setClass(context, ModifyPwdActivty.class);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("UserAccActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}


}
