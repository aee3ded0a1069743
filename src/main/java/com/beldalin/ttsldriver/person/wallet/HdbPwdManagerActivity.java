/*
 * Screen for changing the wallet password. onCreate adds a title bar. The button's click, bound by
 * the afinal annotation to resetHdbPwd, opens a cancelable confirmation dialog. Its submit and
 * cancel actions go to listener classes that get this activity. Page start and end are reported to
 * analytics in onResume and onPause.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HdbPwdManagerActivity extends FinalActivity {
	@ViewInject(id=R.id.lay_top)
	private LinearLayout topLay;
	/**
	 * afinal binds the click by method name, so resetHdbPwd must stay public and take a single
	 * View.
	 */
	@ViewInject(click="resetHdbPwd", id=R.id.btn_mdf_hdb_pwd)
	private Button mdfHdbPwdBtn;
	MessageDialog chgPwdDialog = null;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hdb_pwd_manager);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);


		TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, "设置钱包密码");
		View view = titleBarBuilder.createView();
		topLay.addView(view, titleBarBuilder.createLayoutParams());
	}

	public void resetHdbPwd(View v){
		// A new dialog is built on each click and replaces the one in the field.
		chgPwdDialog = new MessageDialog(this, "修改钱包密码", "确定要修改钱包密码吗？");
    	chgPwdDialog.setCancelable(Boolean.valueOf(true));
    	chgPwdDialog.setSubmitCallback(new PwdManagerSubmitListener(this));
    	chgPwdDialog.setCancelCallback(new PwdManagerCancelListener(this));
    	chgPwdDialog.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("HdbPwdManagerActivity");
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("HdbPwdManagerActivity");
		AnalyticsAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
