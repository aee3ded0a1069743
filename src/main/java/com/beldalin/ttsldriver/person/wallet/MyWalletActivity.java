/*
 * Shows the driver's wallet screen: a title bar and tappable rows for red packets, balance, free
 * goods, bound bank cards, payment password, invoices and withdrawal. It loads its data over HTTP
 * with afinal's FinalHttp. onCreate reads the logon bean from per-phone preferences, registers for
 * EventBus string events, hides both the content ScrollView and the failure panel, shows a loading
 * dialog and starts the red-packet request, whose callback receives this activity.
 * initWalletBaseData posts a signed account query to acctUrl, or, when the wallet has no merchant
 * or user id, shows the content itself and closes the dialog. String events from other screens
 * update the password and card rows or re-run the red-packet request.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.person.invoice.InvoiceAcitivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.AppHelper;

import java.util.List;

import de.greenrobot.event.EventBus;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MyWalletActivity extends FinalActivity {
	
	@ViewInject(id=R.id.lay_top)
	private LinearLayout topLay;
	@ViewInject(click="rperClick",id=R.id.lay_rper)//红包
	private LinearLayout rperLay;
	@ViewInject(click="atBlClick",id=R.id.lay_at_bl)//账户余额
	private LinearLayout atblLay;
	@ViewInject(click="freGodClick",id=R.id.lay_fre_god)//免费货
	private LinearLayout fre_godLay;
	@ViewInject(click="bsBksClick",id=R.id.lay_bs_bks)//绑定银行卡
	private LinearLayout bs_bksLay;
	@ViewInject(click="pwdstClick",id=R.id.lay_pwd_setting)//支付密码设置
	private LinearLayout pwd_settingLay;
	@ViewInject(click="invoiceClick",id=R.id.lay_invoice)//发票记录
	private LinearLayout lay_invoice;
	@ViewInject(click="yftxClick",id=R.id.lay_yftx)//云费提现
	private LinearLayout lay_yftx;
	@ViewInject(id=R.id.tv_amt)
	TextView amtTv;
	@ViewInject(id=R.id.tv_rper)
	TextView rperTv;
	@ViewInject(id=R.id.tv_bs_bks)
	TextView bs_bksTv;
	@ViewInject(id=R.id.tv_fre_god)
	TextView fre_godTv;
	@ViewInject(id=R.id.tv_pwd_setting)
	TextView pwd_settingTv;
	@ViewInject(id=R.id.tv_yftx)
	private TextView tv_yftx;
	@ViewInject(id=R.id.tv_loading_failed_refresh)
	private TextView tv_refresh;
	@ViewInject(id=R.id.linear_loading_failed)
	LinearLayout ll_fail;
	@ViewInject(id=R.id.sl_data)
	ScrollView sl_data;
	
	private String acctUrl = UrlBean.getBaseUrl()+"/Wallet/QryAcctInfo";//电子账户内容的URL
	private String redPckUrl = UrlBean.getUrlPrex()+"/GetRedpacketByUser";//推荐红包的URL
	
	/**
	 * One callback instance, holding this activity, is reused for every account query this screen
	 * sends.
	 */
	private AjaxCallBack myCallBack  = new AccountInfoCallback(this);//电子账户内容的回调

	AppPreferences uspf;
	/**
	 * Preferences keyed by the stored phone number; they hold the logon bean, the bound-card JSON
	 * and the payment-password flag, and are rebuilt wherever a fresh read is wanted.
	 */
	AppPreferences uspf_telphone;
	String auditStatus;//是否认证审核的状态
	String token;//身份令牌
	Dialog dialog;//圆形进度条的对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wallet);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		
		initTopView();
		uspf = new AppPreferences(MyWalletActivity.this);
		// uspf has to exist first because the per-phone preferences are keyed by the phone number
		// read from it.
		uspf_telphone = new AppPreferences(MyWalletActivity.this, uspf.getPhoneNum());
		auditStatus = uspf_telphone.getLogonBean().getAuditStatus();
		token = uspf_telphone.getLogonBean().getToken();
		
		// Without this registration onEventMainThread receives nothing; it is paired with
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		// Both panels start hidden so only the loading dialog shows until a response path reveals
		// one of them, as initWalletBaseData does for a wallet that is not opened.
		sl_data.setVisibility(View.GONE);
		ll_fail.setVisibility(View.GONE);
		tv_refresh.setOnClickListener(new RefreshRperClickListener(MyWalletActivity.this));
		dialog = DialogUtils.createLoadingDialog(this, getString(R.string.str_loading),
				false);
		dialog.show();
		initRperData();
	}
	/**
	 * 初始化头部的控件数据
	 */
	public void initTopView() {
		TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, "我的钱包");
		View view = titleBarBuilder.createView();
		topLay.addView(view, titleBarBuilder.createLayoutParams());
		LinearLayout backLay = (LinearLayout) view.findViewById(R.id.lay_back);
		backLay.setOnClickListener(new WalletBackClickListener(MyWalletActivity.this));
	}
	/**
	 * EventBus delivers any posted String here on the main thread, so views are updated directly;
	 * names are matched exactly and unknown strings are ignored. For "hdb.binds.banks.change" the
	 * preferences are rebuilt before reading the card list so the count reflects what the other
	 * screen saved; a JSON list of two cards sets the row text to "2".
	 */
	public void onEventMainThread(String event){
		if("hdb.pwd.set".equals(event)) {//支付密码设置成功
			pwd_settingTv.setText("已设置");
			pwd_settingTv.setTextColor(getResources().getColor(R.color.black_text));
			uspf_telphone.setHdbPwdSet(true);
		} else if("hdb.binds.banks.change".equals(event)) {//绑定银行卡数组变更
			uspf_telphone = new AppPreferences(MyWalletActivity.this, uspf.getPhoneNum());
			String strLst = uspf_telphone.getBsBanks();
			List<BsBanksBean> lst = new BsBanksBean().json2BeanLst(strLst);
			int bsNum = lst.size();
			bs_bksTv.setText(String.valueOf(bsNum));
		} else if("hdc.red.pick.up.refresh".equals(event)) {//重新刷新推荐红包的数据
			initRperData();
		} else if("hdb.acct.open.success".equals(event)) {//电子账户开通成功
			initRperData();
		} else if("hdb.acct.open.success".equals(event)) {//电子账户开通成功
			initRperData();
		}
	}
	/**
	 * 获取推荐红包的历史记录的数据
	 */
	public void initRperData() {
		// The request carries the common parameters from RequestParamsFactory plus the driver id.
		// Each call creates a new FinalHttp, so a refresh event that arrives while a request is
		// pending sends a second request.
		AjaxParams params = RequestParamsFactory.createParams(MyWalletActivity.this);
		params.put("drId", uspf_telphone.getLogonBean().getDriverID());
		FinalHttp http = new FinalHttp();
		http.post(redPckUrl, params, new WalletInfoCallback(this));
	}
	/**
	 * 获取电子账户信息的数据
	 */
	public void initWalletBaseData() {
		// A missing merchant id or wallet user id means the wallet is not opened: the user is told
		// so, the content is shown without account data, the dialog is closed and no request is
		// sent.
		try {
			String mrchtId = uspf_telphone.getLogonBean().getMerchantId();
			String hbdUserId = uspf_telphone.getLogonBean().getHdbUserId();
			if(StringUtils.isEmptyOrNull(mrchtId) || StringUtils.isEmptyOrNull(hbdUserId)) {
				ToastUtils.show("钱包功能未开通");
				sl_data.setVisibility(View.VISIBLE);
				ll_fail.setVisibility(View.GONE);
				if(dialog.isShowing()) {
					dialog.dismiss();
				}
				return;
			}
			AjaxParams params = RequestParamsFactory.createParams(MyWalletActivity.this);
			// SignData is the MD5 of the login token followed by UrlBean.walletKey; swapping the
			// order of the two parts gives a different hash.
			params.put("SignData", Md5Util.md5(token + UrlBean.walletKey));
			FinalHttp http = new FinalHttp();//创建http对象
			http.post(acctUrl, params , myCallBack);//接口名称： 查询电子账户信息接口
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(R.string.data_error);
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	/**
	 * 账户余额功能的点击事件
	 */
	public void atBlClick(View v) {
		// The balance passed on is whatever amtTv currently shows, so it only carries a real
		// amount after the account response has filled it in.
		String blance = amtTv.getText().toString();
		AppHelper.disableClickBriefly(v);
		AccountBlanceActivity.launch(this, blance);
	}
	/**
	 * 推荐红包功能的点击事件
	 */

	public void rperClick(View v) {
		AppHelper.disableClickBriefly(v);
		Intent intent = new Intent(this, RedEvnActivity.class);
		startActivity(intent);
	}
	/**
	 * 云费提现的点击事件
	 */
	public void yftxClick(View v) {
		Intent intent = new Intent(this,GetYunfeiActivity.class);
		startActivity(intent);
	}
	/**
	 * 免费货功能的点击事件
	 */
	public void freGodClick(View v) {
		AppHelper.disableClickBriefly(v);
		Intent intent = new Intent(this, GiftVoucherActivity.class);
		startActivity(intent);
	}
	/**
	 * 发票记录的点击事件
	 */
	public void invoiceClick(View v) {
		AppHelper.disableClickBriefly(v);
		InvoiceAcitivity.start(this,"1","");
	}
	/**
	 * 绑定银行卡功能的点击事件
	 */
	public void bsBksClick(View v) {
		AppHelper.disableClickBriefly(v);
		// Audit status is re-read on each tap rather than taken from onCreate, so a later change
		// in the stored logon bean is seen.
		auditStatus = uspf_telphone.getLogonBean().getAuditStatus();
		// Checks run in order: an audited driver ("1") goes to a card screen before the token is
		// looked at; otherwise a token equal to the fixed string gets the login prompt, status "0"
		// gets the audit prompt, and anything else, null included, gets the certify prompt. With
		// no cards yet BindsBanksActivity opens with type "2"; with one or more,
		// MaintainBindsBanks opens.
		if("1".equals(auditStatus)) {
			String strLst = uspf_telphone.getBsBanks();
			List<BsBanksBean> lst = new BsBanksBean().json2BeanLst(strLst);
			int size = lst.size();
			if(size <=0 ) {
				Intent intent = new Intent();
				intent.putExtra("type", "2");
				intent.setClass(MyWalletActivity.this, BindsBanksActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(MyWalletActivity.this, MaintainBindsBanks.class);
				startActivity(intent);
			}
		} else if("XXXXXXXXXXXXXXXX".equals(token)){
			AuthDialogs.showLoginPrompt(MyWalletActivity.this, 1);
		} else if("0".equals(auditStatus)) {
			AuthDialogs.showAuditPrompt(MyWalletActivity.this);
		} else {
			AuthDialogs.showCertifyPrompt(MyWalletActivity.this);
		}
	}
	/**
	 * 支付密码设置功能的点击事件
	 */
	public void pwdstClick(View v) {
		AppHelper.disableClickBriefly(v);
		auditStatus = uspf_telphone.getLogonBean().getAuditStatus();
		// Uses the same order of checks as bsBksClick, with the password screens in place of the
		// card screens.
		if("1".equals(auditStatus)) {
			// Rebuilds the per-phone preferences so isHdbPwdSet is read from a new object after
			// the password screens may have saved the flag.
			uspf_telphone = new AppPreferences(MyWalletActivity.this, uspf.getPhoneNum());
			if(uspf_telphone.isHdbPwdSet()) {//支付密码已设置，则进入支付密码管理界面
				Intent intent = new Intent(this,HdbPwdManagerActivity.class);
				startActivity(intent);
			} else {//否则，进入到支付密码设置界面
				Intent intent = new Intent();
				intent.setClass(MyWalletActivity.this, HdbPwdSetActivity.class);
				startActivity(intent);
			}
		} else if("XXXXXXXXXXXXXXXX".equals(token)){
			AuthDialogs.showLoginPrompt(MyWalletActivity.this, 1);
		} else if("0".equals(auditStatus)) {
			AuthDialogs.showAuditPrompt(MyWalletActivity.this);
		} else {
			AuthDialogs.showCertifyPrompt(MyWalletActivity.this);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("MyWalletActivity");
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume starts and onPause ends the analytics page named after this class, bracketing
		// the time the screen is visible.
		AnalyticsAgent.onPageStart("MyWalletActivity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate; without it EventBus keeps a reference to the
		// destroyed activity and goes on calling onEventMainThread on it.
		EventBus.getDefault().unregister(this);
		ActivityStack.getInstance().removeActivity(this);
	}
}
