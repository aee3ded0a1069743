/*
 * Lets the user pick which bound bank card receives a withdrawal, either a red-packet withdrawal
 * (type "1") or a balance withdrawal (type "200"). onCreate reads the bound-card JSON from
 * per-phone preferences and the type and amount from intent extras, then builds one selectable row
 * per card with the first row preselected. doNextOrSmt finds the row whose check mark is visible
 * and turns that card back into JSON. It forwards card, type and amount to a password-check
 * screen, or to the password setup screen when no payment password is set, then closes itself.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/** 
 * 提现到银行卡的时候(该Activity不是用于绑定银行卡)，先要选择把现金转到哪一张银行卡里面 
 */
public class PckRedSelBanksActivity extends FinalActivity {
	@ViewInject(id=R.id.lay_top)
	private LinearLayout topLay;
	@ViewInject(click="doNextOrSmt",id=R.id.btn_next_submit)
	private Button nextOrSmtBtn;
	@ViewInject(id=R.id.tv_type)//提现的类型（1：红包提现，200：余额提现）
	private TextView typeTv;
	@ViewInject(id=R.id.tv_pckAmt)//提现的金额
	private TextView pckAmtTv;
	@ViewInject(id=R.id.lay_hasBks)
	LinearLayout hasBksLay;
	
	AppPreferences uspf;
	AppPreferences uspf_telphone;
	String token;
	private String type;//type:(1:红包提现...；200：余额提现...)
	private String pckAmt;//提现的金额
	String hasBks;//之前已经绑定的银行卡
	/**
	 * Filled by initBanksData; row i in hasBksLay is built from element i, and doNextOrSmt relies
	 * on that when it maps the selected child index back to a card.
	 */
	List<BsBanksBean> bksLst = null;//之前已经绑定的银行卡
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_banks);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		token = uspf_telphone.getLogonBean().getToken();
		hasBks = uspf_telphone.getBsBanks();
		
		type = getIntent().getStringExtra("type");
		pckAmt = getIntent().getStringExtra("pckAmt");
		// Only types "1" and "200" get a title bar; any other value leaves the top area empty.
		if("1".equals(type)) {//红包提现
			TitleBarBuilder titleBarBuilder = new TitleBarBuilder(PckRedSelBanksActivity.this, "红包提现");
			topLay.addView(titleBarBuilder.createView(), titleBarBuilder.createLayoutParams());
		} else if("200".equals(type)) {//从我的钱包进入的余额提现
			TitleBarBuilder titleBarBuilder = new TitleBarBuilder(PckRedSelBanksActivity.this, "余额提现");
			topLay.addView(titleBarBuilder.createView(), titleBarBuilder.createLayoutParams());
		}
		// Type and amount are also kept in these text views, and doNextOrSmt reads them back from
		// there for the next intent.
		typeTv.setText(type);
		pckAmtTv.setText(pckAmt);
		initBanksData();
	}
	/**
	 * 初始化绑定的银行卡的数据
	 */
	public void initBanksData() {
		BsBanksBean bean = new BsBanksBean();
		bksLst = bean.json2BeanLst(hasBks);
		int size = bksLst.size();
		for(int i=0; i<size; i++) {
			// Inflated with a null parent, so the root layout_* attributes of select_banks_item
			// are ignored and the row gets the container's default layout params when added.
			View view = getLayoutInflater().inflate(R.layout.select_banks_item, null);
			TextView tvBank = (TextView) view.findViewById(R.id.tv_banksName);
			tvBank.setText(bksLst.get(i).getBankRname());//银行名称
			TextView tvBankInfo = (TextView) view.findViewById(R.id.tv_banks_inf);//银行名称等信息的json串
			// The whole card is kept in this view as the JSON produced by BsBanksBean.parse2json.
			tvBankInfo.setText(bean.parse2json(bksLst.get(i)).toString());
			TextView tvBankNo = (TextView) view.findViewById(R.id.tv_subsBksNo);
			String fullBankNo = bksLst.get(i).getBankNo();//完整的银行卡
			// Only the last four characters of the card number are shown, for example "12345678"
			// shows "5678"; each stored number needs at least four characters or substring throws.
			tvBankNo.setText(fullBankNo.substring(fullBankNo.length()-4));
			ImageView imgIsSel = (ImageView) view.findViewById(R.id.img_isSelBks);
			TextView tvBksLeft = (TextView) view.findViewById(R.id.tv_subBksLeft);
			TextView tvBksRight = (TextView) view.findViewById(R.id.tv_subBksRight);
			// The first card starts selected, with its check mark visible and black text; the
			// other rows use item_color, and their check mark keeps whatever visibility the layout
			// sets.
			if(i == 0) {
				imgIsSel.setVisibility(View.VISIBLE);
				tvBank.setTextColor(getResources().getColor(R.color.black_text));
				tvBksLeft.setTextColor(getResources().getColor(R.color.black_text));
				tvBankNo.setTextColor(getResources().getColor(R.color.black_text));
				tvBksRight.setTextColor(getResources().getColor(R.color.black_text));
			} else {
				tvBank.setTextColor(getResources().getColor(R.color.item_color));
				tvBksLeft.setTextColor(getResources().getColor(R.color.item_color));
				tvBankNo.setTextColor(getResources().getColor(R.color.item_color));
				tvBksRight.setTextColor(getResources().getColor(R.color.item_color));
			}
			// The tag holds the row's index; BankSelectClickListener receives both this activity
			// and the row view.
			view.setTag(i);
			view.setOnClickListener(new BankSelectClickListener(PckRedSelBanksActivity.this, view));
			hasBksLay.addView(view);
		}
	}
	/**
	 * 通过银行去提现功能的点击方法
	 * @param view
	 */
	public void doNextOrSmt(View view) {
		// With no rows, meaning no bound cards, the user sees the select-a-card toast and nothing
		// else happens.
		int size = hasBksLay.getChildCount();
		int selIndex = -1;
		if(size == 0) {
			ToastUtils.show("请选择要提现到的银行卡");
		} else {
			// The first row with a visible check mark wins, so if several were visible the lowest
			// index would be used.
			for(int i=0; i<size; i++) {
				View child = hasBksLay.getChildAt(i);
				ImageView img = (ImageView) child.findViewById(R.id.img_isSelBks);
				if(img.getVisibility() == View.VISIBLE) {
					selIndex = i;
					break;
				}
			}
			if(selIndex == -1 || bksLst == null) {
				ToastUtils.show("请选择要提现到的银行卡");
				return;
			} 
			BsBanksBean bean = bksLst.get(selIndex);
			String selBank = bean.parse2json(bean).toString();
			// The flag comes from the preferences built in onCreate.
			if(uspf_telphone.isHdbPwdSet()){//已经设置支付密码的情况下
				Intent intent = new Intent();
				intent.putExtra("selBank", selBank);
				intent.putExtra("type", typeTv.getText().toString());
				intent.putExtra("pckAmt", pckAmtTv.getText().toString());
				// Type "1" goes to CheckHdbPwdActivity and type "200" to
				// CheckHdbPwdWithoutProxyActivity.
				if("1".equals(type)) {
					intent.setClass(PckRedSelBanksActivity.this, CheckHdbPwdActivity.class);
				} 
				if("200".equals(type)){
					intent.setClass(PckRedSelBanksActivity.this, CheckHdbPwdWithoutProxyActivity.class);
				}
				startActivity(intent);
				// Finishing after starting the next screen means back from that screen does not
				// return to this selection.
				PckRedSelBanksActivity.this.finish();
			} else {//没有设置支付密码的情况下
				Intent intent = new Intent();
				intent.putExtra("selBank", selBank);
				intent.putExtra("type", typeTv.getText().toString());
				intent.putExtra("pckAmt", pckAmtTv.getText().toString());
				intent.setClass(PckRedSelBanksActivity.this, HdbPwdSetActivity.class);
				startActivity(intent);
				PckRedSelBanksActivity.this.finish();
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("PckRedSelBanksActivity");
		AnalyticsAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("PckRedSelBanksActivity");
		AnalyticsAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
