/*
 * Bank card detail screen that shows one bound card and lets the user unbind it. onCreate reads
 * the merchant and user ids from per-phone preferences and takes the card as a JSON string from
 * the "banks" extra, which initViewsData splits into the form fields. The unbind button opens a
 * confirmation dialog whose submit and cancel listeners receive this activity. unBindingBanks
 * shows a loading dialog and posts the card id with an MD5 signature to the cancel-binding
 * address, and UnBindBankCallBack handles the reply.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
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
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.Md5Util;
import com.beldalin.ttsldriver.util.TitleBarBuilder;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡详情及解绑画面
 */
public class UnBindsBanksActivity extends FinalActivity {

    //头部区域视图
    @ViewInject(id = R.id.lay_top)
    private LinearLayout topLay;

    /**
     * The card holder name, filled from the "userName" key.
     */
    @ViewInject(id = R.id.et_bks_uname)
    private EditText bksUnameEt;

    /**
     * The card number, shown in groups of four digits.
     */
    @ViewInject(id = R.id.et_unbks_bkNo)
    EditText bksBankNoEt;

    /**
     * Filled from the "bankRname" key; the two text views below come from "bankRcode" and
     * "bankCityCode".
     */
    @ViewInject(id = R.id.et_bks_bkRnm)
    private EditText bksBankRnameEt;

    @ViewInject(id = R.id.tv_bankRcode)
    private TextView bankRcodeTv;

    @ViewInject(id = R.id.tv_cityCode)
    private TextView bankCityCodeTv;

    /**
     * The city name, from the "bankCity" key.
     */
    @ViewInject(id = R.id.et_bks_bkCity)
    private EditText bksBankCityEt;

    @ViewInject(id = R.id.btn_un_bind, click = "doUnBindBanks")
    private Button UnbindBksBtn;

    /**
     * Both ids come from the per-phone logon data in onCreate.
     */
    String merchantId;
    String hdbUserId;
    AppPreferences uspf;
    AppPreferences uspf_telphone;
    //银行卡解除绑定对话框
    MessageDialog unBindDialog = null;
    //提交数据Dialog
    Dialog dialog;
    //接收传递的银行卡数据
    private String banks;
    //银行卡解绑接口地址
    private String ubksUrl = UrlBean.getBaseUrl()+"/Wallet/CancelBindCard";

    /**
     * Created along with this activity, so one callback instance serves every unbind request.
     */
    private AjaxCallBack myCallBack = new UnBindBankCallBack(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.un_binds_banks);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        TitleBarBuilder titleBuilder = new TitleBarBuilder(this,"银行卡详情");
        View titleBar = titleBuilder.createView();
        topLay.addView(titleBar, titleBuilder.createLayoutParams());
        //用户信息
        uspf = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this,uspf.getPhoneNum());
        //获取用户id和商户id
        merchantId = uspf_telphone.getLogonBean().getMerchantId();
        hdbUserId = uspf_telphone.getLogonBean().getHdbUserId();
        //接收银行卡数据
        banks = getIntent().getStringExtra("banks");
        initViewsData();
    }

    /*加载需要展示的数据到视图**/
    public void initViewsData(){
        try{
            // All keys are read before any field is set, so a single missing key leaves every
            // field empty and is only logged.
            JSONObject obj = new JSONObject(banks);
            String bankCityName = obj.getString("bankCity");
            String bankCityCode = obj.getString("bankCityCode");
            String bankNo = obj.getString("bankNo");
            String bankRcode = obj.getString("bankRcode");
            String bankRname = obj.getString("bankRname");
            String userName = obj.getString("userName");
            bksUnameEt.setText(userName);
            // Inserts a space after each group of four digits that has another digit after it; for
            // example, "6222123456789" becomes "6222 1234 5678 9".
            bankNo = bankNo.replaceAll("(\\d{4})(?=\\d)","$1 ");
            bksBankNoEt.setText(bankNo);
            bksBankRnameEt.setText(bankRname);
            bankRcodeTv.setText(bankRcode);
            bksBankCityEt.setText(bankCityName);
            bankCityCodeTv.setText(bankCityCode);
        }catch (JSONException e){
            Log.e("msg",e.getMessage());
        }

    }

    /***
     * 解绑操作，点击解绑操作弹出一个对话框询问用户想要解绑该卡吗？
     * @param view
     */
    public void doUnBindBanks(final View view){
        // A new dialog is created on every click and kept in unBindDialog, where the listeners,
        // which receive this activity, can reach it.
        unBindDialog = new MessageDialog(
                UnBindsBanksActivity.this,"解除绑定","确定要解除该银行卡绑定吗？");
        unBindDialog.setCancelable(true);
        unBindDialog.setSubmitCallback(new UnBindSubmitListener(this));
        unBindDialog.setCancelCallback(new UnBindCancelListener(this));
        unBindDialog.show();
    }

    public void unBindingBanks(String bankId){
        // The loading dialog is stored in the dialog field, where the callback can reach it
        // through this activity.
        dialog = DialogUtils.createLoadingDialog(UnBindsBanksActivity.this, "正在提交数据...", true);
        dialog.show();
        try{
            AjaxParams params = RequestParamsFactory.createParams(UnBindsBanksActivity.this);
            //银行卡id
            params.put("BankAcctId",bankId);
            //MD5签名，用户token+银行卡id+密钥
            String getMd5 = Md5Util.md5(uspf_telphone.getLogonBean().getToken()+bankId+UrlBean.walletKey);
            // SignData is the MD5 of the token, the card id and UrlBean.walletKey, joined in that
            // order; changing any part or the order changes the signature.
            params.put("SignData",getMd5);
            //创建 FinalHttp
            FinalHttp finalHttp = new FinalHttp();
            //POST提交数据获取接口数据
            finalHttp.post(ubksUrl, params, myCallBack);
        }catch(Exception e){
            // Any exception while building or posting the request is printed and logged, not shown
            // to the user.
            e.printStackTrace();
            Log.e("msg",e.getMessage());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("UnBindsBanksActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsAgent.onPageStart("UnBindsBanksActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the shared activity stack it was pushed onto in onCreate.
        ActivityStack.getInstance().removeActivity(this);
    }
}
