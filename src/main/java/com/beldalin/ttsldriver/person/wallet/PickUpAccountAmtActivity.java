/*
 * Lets the user enter how much of the account balance to withdraw, then routes on to card binding
 * or to card selection. The balance arrives as the "amt" extra and is shown with a ￥ prefix.
 * pickAmtNext strips the prefix, checks the entered amount against the balance, then reads the
 * bound-card JSON array from per-phone preferences. An empty array sends the user to
 * BindsBanksActivity, any other to PckRedSelBanksActivity, both with type "200" and the entered
 * amount.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;

public class PickUpAccountAmtActivity extends FinalActivity {
	@ViewInject(id = R.id.et_account_amt)
	EditText etAccountAmt;
	@ViewInject(id = R.id.tv_account_balance)
	private TextView tvAccountBalance;
	@ViewInject(id = R.id.tv_minLimitAmt)
	private TextView minLimitAmtTv;
	@ViewInject(click = "pickAmtNext", id = R.id.btn_next)
	Button nextBtn;
	AppPreferences uspf;
	AppPreferences uspf_telphone;
	String token;//令牌
	/**
	 * Read from the global preferences, not the per-phone ones, and used here only for the notice
	 * text.
	 */
	float minLimitAmt = 0;//提现的最低限制额

	@ViewInject(id = R.id.lay_top)
	private LinearLayout topLay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_up_account_amt);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		
		TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, "余额提现");
		topLay.addView(titleBarBuilder.createView(),
				titleBarBuilder.createLayoutParams());
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		token = uspf_telphone.getLogonBean().getToken();
		minLimitAmt = uspf.getLimitMinAmt();//最低限制额从全局中拿取
		initData();
		
	}

	private void initData() {
		String str = getIntent().getStringExtra("amt");
		tvAccountBalance.setText("￥" + str);
		etAccountAmt.addTextChangedListener(new PickAccountAmtWatcher(PickUpAccountAmtActivity.this));
		// The cast drops the fraction, so a limit of 10.5 is shown as 10.
		minLimitAmtTv.setText("请注意：每次提现金额不能少于"+(int)minLimitAmt+"元，每日限提2次！");
	}

	//提现金额输入完后，点击下一步
	public void pickAmtNext(View view) {
		// The balance is taken back from the displayed text, for example "￥50.00" becomes "50.00".
		String amt = tvAccountBalance.getText().toString().replace("￥", "");
		String pickAmt = etAccountAmt.getText().toString();
		// The empty and lone "." checks come first, so Double.valueOf is never called on them;
		// short-circuiting keeps that order. Any value below 0.01, such as "0" or "0.001", is also
		// rejected.
		if("".equals(pickAmt) || ".".equals(pickAmt) || Double.valueOf(pickAmt) < 0.01) {
			ToastUtils.show("请输入合理的金额");
			return;
		}
		// Only a strictly greater amount is refused: with a balance of 50.00, an input of 60 shows
		// this toast and an input of 50 passes.
		if(Double.valueOf(pickAmt)>Double.valueOf(amt)) {
			ToastUtils.show("您输入的金额不能大于账号余额");
			return;
		}
		//判断已经绑定银行卡
		try {
			String banksStr = uspf_telphone.getBsBanks();
			// A stored string that is not a JSON array throws JSONException, which is logged and
			// leaves the user on this screen.
			if(new JSONArray(banksStr).length() == 0)//还没有绑定银行卡的情况
			{
				Intent intent = new Intent();
				intent.putExtra("type", "200");//type:(1:红包提现...；200：余额提现...)
				intent.putExtra("pckAmt",pickAmt);
				intent.setClass(PickUpAccountAmtActivity.this, BindsBanksActivity.class);
				startActivity(intent);
				// Both paths finish this activity after starting the next one, so back from there
				// skips this screen.
				PickUpAccountAmtActivity.this.finish();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("type", "200");//type:(1:红包提现...；200：余额提现...)
			intent.putExtra("pckAmt",pickAmt);
			intent.setClass(PickUpAccountAmtActivity.this, PckRedSelBanksActivity.class);
			startActivity(intent);
			PickUpAccountAmtActivity.this.finish();
		} catch (JSONException e) {
			Log.e("msg", e.getMessage());
			return;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("PickUpAccountAmtActivity");
		AnalyticsAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("PickUpAccountAmtActivity");
		AnalyticsAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
