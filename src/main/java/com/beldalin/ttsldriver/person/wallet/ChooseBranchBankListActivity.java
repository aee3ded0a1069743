/*
 * Asks the wallet service for the branch names of one bank in one city, so the user can pick the
 * account's branch. init reads the bankName and cityName extras and the app version code. initData
 * then posts a signed form to QryBranchNameInfo behind a loading dialog. BranchListCallBack is
 * given this activity to handle the response.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import com.beldalin.ttsldriver.util.Md5Util;

import java.util.ArrayList;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class ChooseBranchBankListActivity extends FinalActivity{
    private final String TAG = "ChooseBranchBankListActivity";

    private AppPreferences userMsg, uspf_telphone;
    private String localVersion = "";
    /**
     * Full endpoint, built once per instance from the base URL.
     */
    private final String urlPrex = UrlBean.getBaseUrl() + "/Wallet/QryBranchNameInfo";
    private String bankName,cityName;

    Dialog prodia;
    BranchNameAdapter adapter;

    @ViewInject(id = R.id.choosebranch_list)
    ListView choosebranch_list;

    @ViewInject(id = R.id.no_data_tv)
    TextView no_data_tv;

    ArrayList<String> chooseList = new ArrayList<>();
    /**
     * 头部
     */
    @ViewInject(id = R.id.tv_title)
    TextView tv_tag;

    @ViewInject(click = "back", id = R.id.lay_back)
    LinearLayout lay_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_branchbank);
        ActivityStack.getInstance().pushActivity(this);
        init();
    }


    /**
     * The preferences are set up here because initData reads the phone number and token from them.
     */
    private void init(){
        bankName = getIntent().getStringExtra("bankName");
        cityName = getIntent().getStringExtra("cityName");
        tv_tag.setText("选择开户支行");
        userMsg = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this,userMsg.getPhoneNum());

        PackageManager manager = null;
        try {
            manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            // Stays empty when the package lookup fails.
            localVersion = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initData();
    }

    private void initData(){
        try {
            AjaxParams params = new AjaxParams();
            // Common request fields: device id, phone, token, version code and brand type,
            // followed by the query's bank and area names.
            params.put("m", AppHelper.getDeviceId(this));
            params.put("p", userMsg.getPhoneNum());
            params.put("tk", uspf_telphone.getLogonBean().getToken());
            params.put("vc", String.valueOf(AppHelper.getVersionCode(this)));
            params.put("apptp", userMsg.getBrandType()+"");
            params.put("BankName",bankName);
            params.put("AreaName",cityName);

            // 签名：token + 银行名 + 地区名 + 钱包密钥
            StringBuffer sb = new StringBuffer();
            // Signs the token, bank name, city name and wallet key in that fixed order. A missing
            // extra is appended as the text null.
            sb.append(uspf_telphone.getLogonBean().getToken()).append(bankName).append(cityName).append(UrlBean.walletKey);

            // The MD5 of the joined string is sent as SignData.
            params.put("SignData", Md5Util.md5(sb.toString()));
            // Shown before the post starts. Any exception thrown while building the request is
            // only logged.
            prodia = DialogUtils.createLoadingDialog(this, "正在加载数据，请稍后...", true);
            prodia.show();
            FinalHttp fh = new FinalHttp();
            fh.post(urlPrex, params, new BranchListCallBack(this));
        } catch (Exception e) {
            LogUtils.logError(TAG, e.getMessage());
        }

    }

    /**
     * Target of the click attribute on lay_back. It behaves like the system back key.
     */
    public void back(View view){
        onBackPressed();
    }

}
