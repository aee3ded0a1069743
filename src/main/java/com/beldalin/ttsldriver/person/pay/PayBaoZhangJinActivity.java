/*
 * Takes the bill number, deposit amount and voucher id from the intent, shows them, and when the
 * pay button is pressed charges the amount through BillingService before confirming with a post to
 * the deposit endpoint. A confirmed answer sends two refresh broadcasts, opens
 * MyBillDetailActivity for the bill and closes this screen; an auth answer goes to
 * AuthDialogHelper, and other answers or failures re-enable the button for another try. The paid
 * flag lets that retry skip the charge once it has succeeded.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.billing.BillingService;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 支付保证金：付款交给支付服务，支付成功后通知服务端，再进入运单详情
 */
public class PayBaoZhangJinActivity extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
    @ViewInject(id = R.id.tv_bill_no)
    TextView billNoText;
    @ViewInject(id = R.id.tv_pay_money)
    TextView payMoneyText;
    @ViewInject(id = R.id.tv_pay_status)
    TextView payStatusText;
    @ViewInject(id = R.id.btn_pay, click = "onPay")
    Button btn_pay;

    Activity mActivity;
    private String billNo;
    private String payMoney;
    /**
     * Voucher id, 0 when the extra is missing; any value above 0 adds the voucher note to the
     * amount line.
     */
    private int djqid;
    /** 支付服务已收款，确认失败重试时不再付款 */
    private boolean paid;
    private final String payDepositUrl = UrlBean.getBaseUrl() + "/AppV48/PayDeposit";

    public static void start(Activity activity, String billNo, String payMoney, int djqid) {
        Intent intent = new Intent(activity, PayBaoZhangJinActivity.class);
        intent.putExtra("billNo", billNo);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("djqid", djqid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_baozhangjin);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        mActivity = this;
        billNo = getIntent().getStringExtra("billNo");
        payMoney = getIntent().getStringExtra("payMoney");
        djqid = getIntent().getIntExtra("djqid", 0);
        TitleBarBuilder builder = new TitleBarBuilder(this, "支付保证金");
        lay_top.addView(builder.createView(), builder.createLayoutParams());
        billNoText.setText("订单号：" + billNo);
        payMoneyText.setText("应付保证金：" + payMoney + "元" + (djqid > 0 ? "（已用代金券抵扣）" : ""));
    }

    /** 代金券已全额抵扣时无需付款，否则由支付服务付款 */
    public void onPay(View v) {
        // The charge is skipped when already paid or when the amount parses to 0 or less, so
        // payMoney 0.00 after a full voucher goes straight to confirmation; any other pay result
        // than PAID stops here with the button still enabled.
        if (!paid && Double.parseDouble(payMoney) > 0
                && BillingService.pay(billNo, payMoney) != BillingService.PAID) {
            payStatusText.setText("支付未完成：保证金尚未支付，请在倒计时结束前完成支付，逾期订单失效");
            return;
        }
        // Set before the server call so that after a failed confirmation the next tap skips the
        // charge through the first condition above.
        paid = true;
        payStatusText.setText("付款成功，正在确认...");
        btn_pay.setEnabled(false);
        final Dialog dialog = DialogUtils.createLoadingDialog(this, "正在确认支付，请稍候...", false);
        dialog.show();
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("oid", billNo);
        params.put("money", payMoney);
        params.put("djqid", String.valueOf(djqid));
        new FinalHttp().post(payDepositUrl, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                dialog.dismiss();
                JSONObject json;
                // A body that is not JSON, or that parses to null, is handled the same way as a
                // network failure.
                try {
                    json = JSON.parseObject(t);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null) {
                    payStatusText.setText("支付确认失败，请重试");
                    btn_pay.setEnabled(true);
                    ToastUtils.show(R.string.server_error);
                    return;
                }
                // The s field chooses the outcome: 1 confirmed, 2 an auth status passed on with
                // the auth field, anything else a failure whose m text is shown.
                if ("1".equals(json.getString("s"))) {
                    payStatusText.setText("支付成功：保证金已支付，请按约定时间装货");
                    sendBroadcast(new Intent("CURRENT_BILL_MSG_REFRESH"));
                    sendBroadcast(new Intent("com.beldalin.ttsldriver.ORDER_REFRESH"));
                    // Opens the bill detail with fromPay 1, and finish removes this screen so
                    // going back does not return to the paid form.
                    startActivity(new Intent(mActivity, MyBillDetailActivity.class)
                            .putExtra("billNo", billNo).putExtra("fromPay", "1"));
                    finish();
                } else if ("2".equals(json.getString("s"))) {
                    AuthDialogHelper.handleAuthStatus(mActivity, json.getString("auth"));
                } else {
                    payStatusText.setText("支付确认失败：" + json.getString("m"));
                    btn_pay.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                dialog.dismiss();
                payStatusText.setText("支付确认失败，请重试");
                btn_pay.setEnabled(true);
                ToastUtils.show(R.string.server_error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("PayBaoZhangJinActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("PayBaoZhangJinActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
