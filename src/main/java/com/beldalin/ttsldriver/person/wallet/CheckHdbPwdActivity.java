/*
 * Takes a six-digit withdrawal password for a red-packet cash-out and submits it together with the
 * bank and amount passed in the intent extras. A PasswordKeyboard listener calls setPwdNum and
 * delPwdNum. The pwd_1 counter says which of six masked TextViews gets the next digit, so the
 * slots fill strictly left to right. Entering the sixth digit calls chkHdbPwd, which concatenates
 * the slots and starts a RedPackCashOutTask. clearPwd resets the counter and the slots and reopens
 * the keyboard for another attempt.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.dialog.PasswordKeyboard;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 提现密码校验页面
 * 
 */
public class CheckHdbPwdActivity extends FinalActivity {
	@ViewInject(id = R.id.lay_top)
	private LinearLayout topLay;

	@ViewInject(id = R.id.tv_type)
	private TextView typeTv;

	@ViewInject(id = R.id.tv_pckAmt)
	private TextView pckAmtTv;

	@ViewInject(id = R.id.tv_pwdIndex1)
	private TextView pwdIndex1Tv;
	@ViewInject(id = R.id.tv_pwdIndex2)
	private TextView pwdIndex2Tv;
	@ViewInject(id = R.id.tv_pwdIndex3)
	private TextView pwdIndex3Tv;
	@ViewInject(id = R.id.tv_pwdIndex4)
	private TextView pwdIndex4Tv;
	@ViewInject(id = R.id.tv_pwdIndex5)
	private TextView pwdIndex5Tv;
	@ViewInject(id = R.id.tv_pwdIndex6)
	private TextView pwdIndex6Tv;

	@ViewInject(id = R.id.lay_pwd, click = "openPwdDialog")
	LinearLayout pwdLay;

	PasswordKeyboard pwdWin;

	private String type;
	private String pckAmt;

	/**
	 * Index of the next slot to fill, from 0 to 6; 6 means all six digits have been entered.
	 */
	private int pwd_1 = 0;

	AppPreferences uspf;
	AppPreferences uspf_telphone;
	String token;

	private String selBank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chk_hdb_pwd);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		// The login token is read once, when the activity is created.
		token = uspf_telphone.getLogonBean().getToken();
		TitleBarBuilder builder = new TitleBarBuilder(this, "红包提现");
		topLay.addView(builder.createView(), builder.createLayoutParams());
		initBunldData();
		initViews();
	}

	public void initBunldData() {
		type = getIntent().getStringExtra("type");
		pckAmt = getIntent().getStringExtra("pckAmt");

		selBank = getIntent().getStringExtra("selBank");

		typeTv.setText(type);
		pckAmtTv.setText(pckAmt);
	}

	public void initViews() {
		// The masking transformation makes each slot show a dot instead of its digit.
		pwdIndex1Tv
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex2Tv
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex3Tv
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex4Tv
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex5Tv
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwdIndex6Tv
				.setTransformationMethod(PasswordTransformationMethod.getInstance());

		pwdWin = new PasswordKeyboard(this);
		pwdWin.setListener(new CheckHdbPwdKeyListener(this));
		pwdWin.showKeyboard();
		// Runs CheckHdbPwdShowRunnable 200 ms after the keyboard is first shown.
		new Handler().postDelayed(new CheckHdbPwdShowRunnable(this), 200);
	}

	public void setPwdNum(String number) {
		// Example: with pwd_1 at 5, the digit goes into the sixth slot, pwd_1 becomes 6, and the
		// password is submitted. The check at 575 then dismisses the keyboard. Digits typed once
		// pwd_1 is 6 are ignored.
		if (pwd_1 >= 0 && pwd_1 <= 5) {
			switch (pwd_1++) {
			case 0:
				pwdIndex1Tv.setText(number);
				break;
			case 1:
				pwdIndex2Tv.setText(number);
				break;
			case 2:
				pwdIndex3Tv.setText(number);
				break;
			case 3:
				pwdIndex4Tv.setText(number);
				break;
			case 4:
				pwdIndex5Tv.setText(number);
				break;
			case 5:
				pwdIndex6Tv.setText(number);
				chkHdbPwd();
				break;
			}
		}
		if (pwd_1 >= 6) {
			pwdWin.dismiss();
		}
	}

	public void delPwdNum() {
		// Decrement first, then clamp to 0..5. From 6 this clears the sixth slot; from 0 it clears
		// the already empty first slot.
		pwd_1--;
		if (pwd_1 > 5) {
			pwd_1 = 5;
		}
		if (pwd_1 < 0) {
			pwd_1 = 0;
		}
		switch (pwd_1) {
		case 0:
			pwdIndex1Tv.setText("");
			break;
		case 1:
			pwdIndex2Tv.setText("");
			break;
		case 2:
			pwdIndex3Tv.setText("");
			break;
		case 3:
			pwdIndex4Tv.setText("");
			break;
		case 4:
			pwdIndex5Tv.setText("");
			break;
		case 5:
			pwdIndex6Tv.setText("");
			break;
		}
	}

	public void chkHdbPwd() {
		String pwdStr = getPassword();
		// Only catches the case where all six slots are empty; partial input is concatenated as it
		// is.
		if ("".equals(pwdStr)) {
			ToastUtils.show("请输入提现密码");
			return;
		}
		// The task receives the selected bank, the password and the amount exactly as they came
		// from the intent.
		new RedPackCashOutTask(this, selBank, pwdStr, pckAmt).submit();
	}

	public void openPwdDialog(View view) {
		pwdWin.showAt(pwdLay);
	}

	public void clearPwd() {
		// The counter and the slots are reset together so the next digit goes into the first slot
		// again.
		pwd_1 = 0;
		pwdIndex1Tv.setText("");
		pwdIndex2Tv.setText("");
		pwdIndex3Tv.setText("");
		pwdIndex4Tv.setText("");
		pwdIndex5Tv.setText("");
		pwdIndex6Tv.setText("");
		pwdWin.showAt(pwdLay);
	}

	/**
	 * Joins the six slots in order; empty slots add nothing, so the result can be shorter than six
	 * characters.
	 */
	public String getPassword() {
		StringBuffer sb = new StringBuffer();
		sb = sb.append(pwdIndex1Tv.getText().toString())
				.append(pwdIndex2Tv.getText().toString())
				.append(pwdIndex3Tv.getText().toString())
				.append(pwdIndex4Tv.getText().toString())
				.append(pwdIndex5Tv.getText().toString())
				.append(pwdIndex6Tv.getText().toString());
		return sb.toString();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("CheckHdbPwdActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("CheckHdbPwdActivity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
