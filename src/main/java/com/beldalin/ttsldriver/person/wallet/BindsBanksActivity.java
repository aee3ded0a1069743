/*
 * Collects the details needed to bind a bank card: card number, bank, city and a service-agreement
 * tick. It then posts them with an MD5 signature to the wallet BindCard endpoint. The bank and the
 * city are picked in separate activities started for a result. onActivityResult writes the chosen
 * names into the visible fields and their ids into hidden code views, and doRedNextOrSub reads
 * those views back. The "type" intent extra picks the mode. "1" and "200" show a withdrawal title
 * with a "next" button. Any other value shows an "add card" title with an unsaved-changes listener
 * and a disabled button that changeButton later enables. Back presses go through unSaveAlart,
 * which asks before leaving only when something has been entered.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.BsBanksBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dictionaries.ProvinceSelectActivity;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LuhnUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 绑定银行卡
 * 
 */
public class BindsBanksActivity extends FinalActivity {
	@ViewInject(id = R.id.lay_top)
	private LinearLayout topLay;

	@ViewInject(click = "lookServiceRk", id = R.id.tv_hdb_serviceRk)
	private TextView hdbServiceRkTv;

	@ViewInject(id = R.id.et_bks_uname)
	private TextView bksUnameEt;
	@ViewInject(id = R.id.et_bks_bkNo)
	EditText bksBankNoEt;
	@ViewInject(click = "bkRnmSel", id = R.id.et_bks_bkRnm)
	TextView bksBankRnameEt;
	@ViewInject(id = R.id.tv_bankRcode)
	TextView bankRcodeTv;
	@ViewInject(click = "bkCitySel", id = R.id.et_bks_bkCity)
	private TextView bksBankCityEt;
	@ViewInject(id = R.id.tv_cityCode)
	private TextView bankCityCodeTv;
	@ViewInject(id = R.id.tv_provinceCode)
	private TextView provinceCodeTv;

	@ViewInject(id = R.id.tv_type)
	private TextView typeTv;
	@ViewInject(id = R.id.tv_pckAmt)
	TextView pckAmtTv;

	@ViewInject(id = R.id.btn_next_submit)
	private Button nextOrSubmitBtn;

	/**
	 * Holds this activity itself; it is used as the context for the unsaved-changes dialog.
	 */
	Activity mContext;
	String type;
	private String pckAmt;

	AppPreferences uspf;
	AppPreferences uspf_telphone;
	String bksRealName;

	Dialog dialog;

	/**
	 * Request codes that let onActivityResult tell a bank pick from a city pick.
	 */
	private final int bankTypeSel = 0x7001;
	private final int bankCitySel = 0x7002;

	BsBanksBean bksBean = null;

	/**
	 * doRedNextOrSub rejects the card when this is -1, runs the local Luhn check only when it is
	 * 0, and skips local checking for any other value.
	 */
	int bksChkFlag = 0; // 0:未校验，需本地校验卡号;-1:校验未通过

	@ViewInject(id = R.id.img_isAgree)
	ImageView img_isAgree;

	String beforText = "";
	String afterText = "";
	/**
	 * Starts true, so the agreement counts as accepted until changed; changeButton keeps the
	 * button disabled while it is false.
	 */
	boolean isAgree = true;

	/**
	 * Both URLs are built once, when the activity instance is constructed, from UrlBean's base
	 * values.
	 */
	private String bksUrl = UrlBean.getBaseUrl() + "/Wallet/BindCard";
	private String chkBksUrl = UrlBean.getUrlPrex() + "/CheckBankCard";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binds_banks);
		mContext = BindsBanksActivity.this;
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		uspf = new AppPreferences(this);
		uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
		// The account's real name pre-fills the holder field; a null or empty name becomes "", and
		// doRedNextOrSub then refuses to bind.
		bksRealName = uspf_telphone.getLogonBean().getRealName();
		if (StringUtils.isEmptyOrNull(bksRealName)) {
			bksRealName = "";
		}
		// Must run before the mode checks below, because it is what reads "type" from the intent.
		initData();

		if ("1".equals(type)) {
			TitleBarBuilder builder = new TitleBarBuilder(this, "红包提现");
			topLay.addView(builder.createView(), builder.createLayoutParams());
			nextOrSubmitBtn.setText("下一步");
		} else if ("200".equals(type)) {
			TitleBarBuilder builder = new TitleBarBuilder(this, "余额提现");
			topLay.addView(builder.createView(), builder.createLayoutParams());
			nextOrSubmitBtn.setText("下一步");
		} else {
			TitleBarBuilder builder = new TitleBarBuilder(this, "添加银行卡");
			builder.setListener(new UnsaveAlertListener(this));
			topLay.addView(builder.createView(), builder.createLayoutParams());
			nextOrSubmitBtn.setText("添加");
			// In add mode the button stays disabled until changeButton finds a card number, a
			// bank, a city and the agreement accepted.
			nextOrSubmitBtn.setEnabled(false);

		}
		nextOrSubmitBtn.setOnClickListener(clickListener);

	}

	public void initData() {
		type = getIntent().getStringExtra("type");
		pckAmt = getIntent().getStringExtra("pckAmt");
		typeTv.setText(type);
		pckAmtTv.setText(pckAmt);
		bksUnameEt.setText(bksRealName);
		bksBankNoEt.addTextChangedListener(new BankCardNoWatcher(this));
		bksBankNoEt.setOnFocusChangeListener(new BankNoFocusListener(this));
		bksBankRnameEt.addTextChangedListener(new BankRnameWatcher(this));
		bksBankCityEt.addTextChangedListener(new BankCityWatcher(this));

		img_isAgree.setOnClickListener(new AgreeClickListener(this));

	}

	/**
	 * Initialized with the instance, before onCreate, so it is already set when onCreate attaches
	 * it to the button.
	 */
	private View.OnClickListener clickListener = new BindsBanksClickListener(this);

	final void changeButton() {
		String bksNoStr = bksBankNoEt.getText().toString();
		String bankRnameStr = bksBankRnameEt.getText().toString();
		String bankCityStr = bksBankCityEt.getText().toString();
		// Example: card "1234", bank filled, city empty gives disabled; filling the city with
		// isAgree true enables the button.
		if (TextUtils.isEmpty(bksNoStr) || TextUtils.isEmpty(bankRnameStr)
				|| TextUtils.isEmpty(bankCityStr) || !isAgree) {
			nextOrSubmitBtn.setEnabled(false);
		} else {
			nextOrSubmitBtn.setEnabled(true);
		}

	}

	/**
	 * 网络请求回调：绑定银行卡
	 */
	private AjaxCallBack myCallBack = new BindBankCallback(this);

	/**
	 * 校验银行卡号编码
	 */
	public void checkBsBankNo() {
		String bksNoStrT = bksBankNoEt.getText().toString();
		// Spaces are stripped first, so "1234 5678 9012 345" counts as 15 digits and passes the
		// length check.
		String bksNoStr = bksNoStrT.replaceAll(" ", "");
		if (StringUtils.isEmptyOrNull(bksNoStr) || bksNoStr.length() < 15) {
			ToastUtils.show("请输入正确的银行卡号");
			return;
		}

		AjaxParams params = RequestParamsFactory.createParams(this);
		params.put("cardId", bksNoStr);
		FinalHttp http = new FinalHttp();
		// Sends only the card number to the check endpoint; BankCardCheckCallBack handles the
		// response.
		http.post(chkBksUrl, params, new BankCardCheckCallBack(this));
	}

	public void doRedNextOrSub() {
		String bksUnameStr = bksUnameEt.getText().toString();
		String bksNoStrT = bksBankNoEt.getText().toString();
		String bksNoStr = bksNoStrT.replaceAll(" ", "");
		String bkRnameStr = bksBankRnameEt.getText().toString();
		String bkRcodeStr = bankRcodeTv.getText().toString();
		String bkCityStr = bksBankCityEt.getText().toString();
		String bkCityCodeStr = bankCityCodeTv.getText().toString();
		String bkPoviceCodeStr = provinceCodeTv.getText().toString();

		// An empty holder name means no real name was on the account, so binding stops here.
		if (StringUtils.isEmptyOrNull(bksUnameStr)) {
			ToastUtils.show("未进行实名认证，不能进行绑卡，如有疑问请联系客服");
			return;
		}
		// Checks run in order: name, then card, then bank, then city, and the first failure shows
		// its toast and returns. A card is rejected when it has fewer than 15 digits or when
		// bksChkFlag is -1.
		if (StringUtils.isEmptyOrNull(bksNoStr) || bksNoStr.length() < 15
				|| bksChkFlag == -1) {
			ToastUtils.show("请输入正确的银行卡号");
			return;
		} else {
			if (bksChkFlag == 0) {
				if (!LuhnUtils.isValid(bksNoStr)) {
					ToastUtils.show("请输入正确的银行卡号");
					return;
				}
			}
		}
		// The bank code is only filled through onActivityResult, so the bank name alone is not
		// enough.
		if (StringUtils.isEmptyOrNull(bkRnameStr)
				|| StringUtils.isEmptyOrNull(bkRcodeStr)) {
			ToastUtils.show("请选择开户银行");
			return;
		}
		if (StringUtils.isEmptyOrNull(bkCityStr)
				|| StringUtils.isEmptyOrNull(bkCityCodeStr)
				|| StringUtils.isEmptyOrNull(bkPoviceCodeStr)) {
			ToastUtils.show("请选择开户银行所在城市");
			return;
		}

		// The bean is kept in a field; the request below is built from the local strings, not from
		// the bean.
		bksBean = new BsBanksBean();
		bksBean.setBankCity(bkCityStr);
		bksBean.setBankCityCode(bkCityCodeStr);
		bksBean.setBankNo(bksNoStr);
		bksBean.setBankRcode(bkRcodeStr);
		bksBean.setBankRname(bkRnameStr);
		bksBean.setUserName(bksUnameStr);
		bksBean.setBranchName("");

		// The loading dialog is shown before the request; this method never dismisses it.
		dialog = DialogUtils.createLoadingDialog(this, "正在提交数据...", true);
		dialog.show();

		try {
			AjaxParams params = RequestParamsFactory.createParams(this);
			params.put("BankAcctId", bksNoStr);
			params.put("BankAcctName", bksUnameStr);
			params.put("BankId", bkRcodeStr);
			params.put("BankProvId", bkPoviceCodeStr);
			params.put("BankAreaId", bkCityCodeStr);
			StringBuffer sb = new StringBuffer();
			// The digest covers token, card number, holder name, bank code, province code and city
			// code, followed by UrlBean.walletKey. Reordering or adding values changes SignData.
			sb = sb.append(uspf_telphone.getLogonBean().getToken())
					.append(bksNoStr).append(bksUnameStr).append(bkRcodeStr)
					.append(bkPoviceCodeStr).append(bkCityCodeStr)
					.append(UrlBean.walletKey);
			String signStr = Md5Util.md5(sb.toString());
			params.put("SignData", signStr);
			FinalHttp http = new FinalHttp();
			http.post(bksUrl, params, myCallBack);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("msg", e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick leaves the current field values unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case bankTypeSel:
				String bankTypeId = data.getStringExtra("bankTypeId");
				String bankTypeName = data.getStringExtra("bankTypeName");
				bksBankRnameEt.setText(bankTypeName);
				// The id goes into a view that is not edited by hand, and doRedNextOrSub sends it
				// as BankId.
				bankRcodeTv.setText(bankTypeId);
				break;
			case bankCitySel:
				String pId = data.getStringExtra("pId");
				String cId = data.getStringExtra("cId");
				String cName = data.getStringExtra("cName");
				bksBankCityEt.setText(cName);
				bankCityCodeTv.setText(cId);
				// The province id is stored separately because the request and the signature need
				// both province and city codes.
				provinceCodeTv.setText(pId);
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void bkRnmSel(View view) {
		Intent intent = new Intent(BindsBanksActivity.this,
				BanksTypeSelAcitity.class);
		startActivityForResult(intent, bankTypeSel);
	}

	public void bkCitySel(View view) {
		Intent intent = new Intent(BindsBanksActivity.this,
				ProvinceSelectActivity.class);
		// Passes this activity's class as "retClass" to the province picker.
		intent.putExtra("retClass", getClass());
		startActivityForResult(intent, bankCitySel);
	}

	public void lookServiceRk(View view) {
		Intent intent = new Intent(this, HdcBrowserActivity.class);
		intent.putExtra("webUrl", UrlBean.getBaseUrl() + "/PaymentPortoco.html");
		intent.putExtra("title", "服务协议");
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("BindsBanksActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("BindsBanksActivity");
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 *处理手机返回键
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so leaving this screen always goes through
		// unSaveAlart.
		unSaveAlart();

	}

	/**
	 * 未保存提示操作
	 */
	final void unSaveAlart() {
		String bksNoStr = bksBankNoEt.getText().toString();
		String bankRnameStr = bksBankRnameEt.getText().toString();
		String bankCityStr = bksBankCityEt.getText().toString();
		// The activity finishes directly only when all three inputs are empty; if any one has
		// text, a confirmation dialog is shown instead.
		if (TextUtils.isEmpty(bksNoStr) && TextUtils.isEmpty(bankRnameStr)
				&& TextUtils.isEmpty(bankCityStr)) {
			finish();
		} else {
			MessageDialog md = new MessageDialog(mContext, "提示", "银行卡还未添加成功，你确定要离开吗？");
			md.setSubmitCallback(new SubmitFinishListener(this));
			md.show();
		}
	}
}
