/*
 * Shows one redeemed prize, found by its padid, and lets the driver open its vouchers or confirm
 * receipt. onCreate takes padid from the intent, or from saved state after the activity is
 * recreated. It injects the views, wires their clicks and posts padid to the details endpoint
 * while a loading dialog is shown. The commit button first asks for confirmation through a
 * MessageDialog. confirmReceipt posts the same padid to the receipt endpoint. Each request hands
 * its local dialog to its callback, and the callback is the only place that can close it.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class GiftDetailsActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    private TextView tvBack;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_status)
    TextView tvStatus;
    @ViewInject(R.id.ll_exp)
    LinearLayout llExp;
    @ViewInject(R.id.tv_applytime)
    TextView tvApplyTime;
    @ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewInject(R.id.tv_addr)
    TextView tvAddr;

    @ViewInject(R.id.rl_goods)
    private RelativeLayout rlGoods;
    @ViewInject(R.id.tv_goodsnum)
    TextView tvGoodsNum;

    @ViewInject(R.id.ll_commit)
    LinearLayout llCommit;
    @ViewInject(R.id.tv_commit)
    private TextView tvCommit;

    Activity activity;
    AppPreferences userMsg, uspf_telphone;


    private String padId;

    /**
     * Only the padid extra is passed; every request on this screen is keyed by it.
     */
    public static void start(Context age, String padid) {
        Intent i = new Intent(age, GiftDetailsActivity.class);
        i.putExtra("padid", padid);
        age.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_details);
        // Injection fills the annotated fields, so it must come before initView, which uses them.
        ViewUtils.inject(this);
        padId = getIntent().getStringExtra("padid");
        // After recreation the saved value replaces the intent's value.
        if (savedInstanceState != null) {
            padId = savedInstanceState.getString("padid");
        }
        activity = this;
        ActivityStack.getInstance().pushActivity(activity);
        AnalyticsAgent.init(activity);
        userMsg = new AppPreferences(this);
        uspf_telphone = new AppPreferences(this, userMsg.getPhoneNum());
        initView();
        loadDetails();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so that padId survives recreation and the same prize is loaded again.
        outState.putString("padid", padId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("GiftDetailsActivity");
        AnalyticsAgent.onResume(activity);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("GiftDetailsActivity");
        AnalyticsAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        // Removed from the stack before super.onDestroy, to match the push in onCreate.
        ActivityStack.getInstance().removeActivity(activity);
        super.onDestroy();
    }

    private void initView() {
        tvTitle.setText("兑换历史");
        tvBack.setOnClickListener(this);
        rlGoods.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    /**
     * The dialog is local, so GiftDetailsCallBack gets it in order to close it.
     */
    final void loadDetails() {
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("padid", padId);
        Dialog loadingDia = DialogUtils.createLoadingDialog(this, getResources().getString(R.string.str_loading), true);
        loadingDia.show();
        FinalHttp fhtp = new FinalHttp();
        fhtp.post(detailUrl, params, new GiftDetailsCallBack(this, loadingDia));
    }


    /**
     * Sends only padid, with the common parameters from RequestParamsFactory.
     */
    final void confirmReceipt() {
        Dialog dia = DialogUtils.createLoadingDialog(activity, "请稍候...", true);
        dia.show();
        FinalHttp f = new FinalHttp();
        AjaxParams ajaxParams = RequestParamsFactory.createParams(activity);
        ajaxParams.put("padid", padId);
        f.post(receiptUrl, ajaxParams, new GiftSubmitCallBack(this, dia));
    }

    /**
     * Field initializers run when the object is constructed, so both URLs are set before onCreate
     * calls loadDetails.
     */
    private final String detailUrl = UrlBean.getBaseUrl() + "/AppV48/GetRedeemPrizesDetial";
    private final String receiptUrl = UrlBean.getBaseUrl() + "/AppV48/ReceiptGoods";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_goods:
                // With a non-empty padid, GiftVoucherActivity hides its tabs and shows only the
                // UnGiftFragment page.
                GiftVoucherActivity.start(activity, padId);
                break;
            case R.id.tv_commit:
                // A confirmation step comes before the submit listener, which gets this activity.
                MessageDialog msgDia = new MessageDialog(activity, "确认收货", "收到奖品验收无问题后，请进行确认收货");
                msgDia.setSubmitCallback(new GiftDetailsSubmitListener(this));
                msgDia.show();
                break;
        }
    }
}
