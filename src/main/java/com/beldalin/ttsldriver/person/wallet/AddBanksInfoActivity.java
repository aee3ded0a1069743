/*
 * Lets the user add the branch name to a saved bank account. The bank details arrive as a JSON
 * string in the "banks" extra, and initViewsData fills the form from it. toChooseBranch opens the
 * branch list for the stored bank and city, and onActivityResult keeps the chosen branch in bname.
 * doBext then posts the account number, that branch name and a signature to the branch update
 * endpoint. Views and click handlers are bound by FinalActivity's ViewInject, which finds the
 * handlers by method name.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.util.SignUtil;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "补充开户行"界面
 */
public class AddBanksInfoActivity extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    private LinearLayout topLay;

    @ViewInject(id = R.id.et_unbks_bkNo)
    private EditText bksBankNoEt;

    @ViewInject(id = R.id.et_bks_bkRnm)
    private EditText bksBankRnameEt;

    @ViewInject(id = R.id.tv_bankRcode)
    private TextView bankRcodeTv;

    @ViewInject(id = R.id.et_bks_uname)
    private EditText bksUnameEt;

    @ViewInject(id = R.id.et_bks_bkCity)
    private EditText bksBankCityEt;

    @ViewInject(id = R.id.tv_cityCode)
    private TextView bankCityCodeTv;

    /**
     * The click attribute names toChooseBranch, so that method's name and its View parameter must
     * stay as they are. Both this field and its enclosing layout open the branch picker.
     */
    @ViewInject(click = "toChooseBranch", id = R.id.et_bks_branch)
    private EditText et_bks_branch;
    @ViewInject(click = "toChooseBranch", id = R.id.choose_branch_lay)
    private FrameLayout choose_branch_lay;

    /**
     * Binds doBext by name in the same way.
     */
    @ViewInject(click = "doBext", id = R.id.btn_next)
    private Button btn_next;
    MessageDialog unBindDialog = null;
    String merchantId;// 商户号
    String hdbUserId;
    String banks;

    String type;
    private static String url_updatebranch = UrlBean.getBaseUrl() + "/Wallet/EditBranchNameInfo";
    String pckAmt;//提现金额
    private String selBank;
    Dialog dialog;

    /**
     * Filled by initViewsData and passed to the branch picker; they stay empty if the JSON could
     * not be read.
     */
    String bankCity = "";
    String bankRname = "";

    private static final int CHOOSE_BRANCH = 1;
    AppPreferences uspf;
    AppPreferences uspf_telphone;
    /**
     * Branch name chosen in the picker. It stays empty until onActivityResult sets it, and doBext
     * submits whatever value it holds.
     */
    String bname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_banks_info);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        TitleBarBuilder titleBar = new TitleBarBuilder(this, "补充开户行");
        View view = titleBar.createView();
        ViewGroup.LayoutParams view_param = titleBar
                .createLayoutParams();
        topLay.addView(view, view_param);
        uspf = new AppPreferences(this);
        // Merchant and user ids are read from a preferences store keyed by the saved phone number.
        uspf_telphone = new AppPreferences(this, uspf.getPhoneNum());
        merchantId = uspf_telphone.getLogonBean().getMerchantId();
        hdbUserId = uspf_telphone.getLogonBean().getHdbUserId();
        banks = getIntent().getStringExtra("banks");
        type = getIntent().getStringExtra("type");
        pckAmt = getIntent().getStringExtra("pckAmt");
        selBank = getIntent().getStringExtra("selBank");
        TransNo =getIntent().getStringExtra("TransNo");
        initViewsData();
    }

    /**
     * 初始化页面数据
     */
    public void initViewsData() {
        try {
            // Every key is read with getString, so one missing key throws and leaves the remaining
            // fields unset; the exception is only logged.
            JSONObject ba = new JSONObject(banks);
            bankCity = ba.getString("bankCity");
            String bankCityCode = ba.getString("bankCityCode");
            String bankNo = ba.getString("bankNo");
            String bankRcode = ba.getString("bankRcode");
            bankRname = ba.getString("bankRname");
            String userName=ba.getString("userName");

            bksUnameEt.setText(userName);
            // Groups the card number in fours for display. The lookahead stops a space after the
            // last group, so "6222020200112233" shows as "6222 0202 0011 2233".
            bksBankNoEt.setText(bankNo.replaceAll(
                    "(\\d{4})(?=\\d)", "$1 "));
            bksBankRnameEt.setText(bankRname);
            bankRcodeTv.setText(bankRcode);
            bksBankCityEt.setText(bankCity);
            bankCityCodeTv.setText(bankCityCode);
        } catch (JSONException e) {
            Log.e("msg", e.getMessage());
        }

    }

    /**
     * 提交开户支行
     */
    public void doBext(View v) {
        try {
            // The account number is read again from the JSON rather than from the spaced text in
            // the field, so the request carries the digits without spaces.
            JSONObject banksInfo = new JSONObject(banks);
            String bankNo = banksInfo.getString("bankNo");
            AjaxParams params = RequestParamsFactory.createParams(this);
            params.put("BankAcctId", bankNo);
            params.put("BranchName", bname);
            // The signature covers token, account number, branch name and wallet key in that
            // order, so it must match the two values put above.
            params.put("SignData", SignUtil.sign(uspf_telphone.getLogonBean().getToken() + bankNo + bname + UrlBean.walletKey));

            dialog = DialogUtils.createLoadingDialog(this, "正在提交数据，请稍后...", true);
            dialog.show();
            FinalHttp fh = new FinalHttp();
            fh.post(url_updatebranch, params, new BankAddCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("msg", e.getMessage());
        }
    }

    /**
     * 选择开户支行
     */
    public void toChooseBranch(View v) {
        Intent to_branch = new Intent(this, ChooseBranchBankListActivity.class);
        to_branch.putExtra("bankName", bankRname);
        to_branch.putExtra("cityName", bankCity);
        startActivityForResult(to_branch, CHOOSE_BRANCH);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("UnBindsBanksActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("UnBindsBanksActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    String TransNo="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the branch picker is started for a result here, so any OK result is treated as a
        // branch choice. A cancelled pick keeps the previous bname.
        if (resultCode == RESULT_OK) {
            bname = data.getStringExtra("branchname");
            et_bks_branch.setText(bname);
        }
    }
}
