/*
 * Shows one waybill's transport status and lets the driver clock in at each stage. The order id
 * comes from the "oid" extra, or from saved state, and loadBill posts it to the order-info
 * endpoint with BillDetailCallback; onNewIntent swaps in the new oid and reloads. The submit
 * button's current text picks the stage, and a confirm dialog gets one of three BillStatus
 * listeners. signIn requests a single location fix handled by ClockInLocationListener. The
 * receiver and the ActivityStack entry both last from onCreate to onDestroy.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;

/**
 * 运单打卡界面
 */
public class TransportBillActivity extends Activity implements View.OnClickListener {

    /**
     * The annotated views are filled by ViewUtils.inject in onCreate and are null before that
     * call.
     */
    @ViewInject(R.id.iv_close)
    private ImageView ivClose; // 关闭
    @ViewInject(R.id.tv_fromto)
    TextView tv_fromto;
    @ViewInject(R.id.tv_kaotai_time)
    TextView tv_kaotai_time;
    @ViewInject(R.id.iv_kaotai)
    ImageView iv_kaotai;
    @ViewInject(R.id.tv_fache_time)
    TextView tv_fache_time;
    @ViewInject(R.id.iv_fache)
    ImageView iv_fache;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.tv_billno)
    TextView tv_billno;
    @ViewInject(R.id.ll_details)
    private LinearLayout llDetails; // 详情
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    @ViewInject(R.id.tv_submit)
    TextView tv_submit;
    @ViewInject(R.id.tv_submitaddr)
    TextView tv_submitaddr;

    Activity activity;
    /**
     * 订单编号
     */
    String oid;

    /**
     * 订单详情
     */
    private final String orderInfoUrl = UrlBean.getBaseUrl() + "/AppV48/GetOrderTransportInfo";
    /**
     * 装货打卡
     */
    final String shippingUrl = UrlBean.getBaseUrl() + "/AppV48/ShippingGoods";
    /**
     * 位置打卡
     */
    private final String signInUrl = UrlBean.getAddrUpUrl() + "/SignInPosition";
    /**
     * 完成订单
     */
    private final String completeUrl = UrlBean.getBaseUrl() + "/AppV3/CompleteOrder";

    /**
     * Handles both the close and the refresh actions; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new TransportBillReceiver(this);

    public static void start(Activity srcActivity, String oid) {
        // The "oid" extra is the only input that onCreate and onNewIntent read.
        srcActivity.startActivity(new Intent(srcActivity, TransportBillActivity.class).putExtra("oid", oid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_bill);

        // Must run after setContentView and before bindClickListeners uses the injected views.
        ViewUtils.inject(this);

        activity = this;
        ActivityStack.getInstance().pushActivity(activity);
        AnalyticsAgent.init(activity);

        // 初始化数据
        oid = getIntent().getStringExtra("oid");

        // The saved oid is used only when the intent carries none and state is being restored.
        if (TextUtils.isEmpty(oid) && savedInstanceState != null) {
            oid = savedInstanceState.getString("oid");
        }

        IntentFilter ifl = new IntentFilter();
        ifl.addAction("ACTION_CLOSR_TRANSPORT_BILL");
        ifl.addAction("ACTION_REFRESH_TRANSPORT_BILL");
        // Senders must use these exact action strings.
        registerReceiver(receiver, ifl);

        bindClickListeners();
        loadBill();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the next read gets the new order's
        // oid.
        setIntent(intent);
        // 初始化数据
        oid = getIntent().getStringExtra("oid");
        // 重新加载订单数据
        loadBill();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存变量数据
        outState.putString("oid", oid);
    }

    private void bindClickListeners() {
        ivClose.setOnClickListener(this);
        llDetails.setOnClickListener(this);
        tv_submitaddr.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * 加载运单数据
     */
    final void loadBill() {
        // Each load opens its own loading dialog and hands it to BillDetailCallback.
        Dialog mDialog = DialogUtils.createLoadingDialog(activity, "请稍候...", true);
        if (null != mDialog && !mDialog.isShowing())
            mDialog.show();
        RequestParams params = RequestParamsFactory.createFormParams(activity);
        params.addBodyParameter("oid", oid);
        HttpUtils http = new HttpUtils();
        http.send(HttpMethod.POST, orderInfoUrl, params, new BillDetailCallback(this, mDialog));
    }

    /**
     * 打卡
     */
    final void signIn(String opType) {
        // Without a network, clock-in stops before any dialog is shown or the button is disabled.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            return;
        }

        Dialog mDialog = DialogUtils.createLoadingDialog(activity, "请稍候...", true);
        mDialog.show();
        // Disabled so repeated taps don't start another location request; nothing in this method
        // re-enables it.
        tv_submitaddr.setEnabled(false);

        final LocationClient locationClient = new LocationClient(activity);
        // A new client is made for each clock-in, and the listener gets the operation type, the
        // dialog and the client.
        locationClient.registerLocationListener(new ClockInLocationListener(this, opType, mDialog, locationClient));

        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系，bd09ll 百度经纬度坐标
        option.setServiceName("com.beldalin.ttsldriver"); // 设置定位服务名称
        option.setAddrType("all");// 设置返回的定位结果包含地址信息
        // A scan span of 0 asks for one fix instead of periodic updates, which matches the single
        // requestLocation call below.
        option.setScanSpan(0);// 设置发起定位请求的间隔，单位ms
        option.setPriority(2); // 设置定位模式
        option.setOpenGps(true); // 设置是否使用gps
        option.disableCache(true);// 禁用缓存定位数据
        // The location attempt gives up after 10000 ms.
        option.setTimeOut(10000);
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                closeActivity();
                break;
            case R.id.tv_submit:
                // The stage comes from comparing the button's visible text with three fixed
                // labels; any other text opens no dialog. Each confirm dialog gets a different
                // submit listener.
                if ("靠台打卡".equals(tv_submit.getText().toString())) {
                    MessageDialog dialog = new MessageDialog(activity, "靠台打卡", "如未靠台就提前打卡，运费结算可能会不及时，是否确定打卡?");
                    dialog.setSubmitCallback(new BillStatusOneListener(this));
                    dialog.show();
                } else if ("发车打卡".equals(tv_submit.getText().toString())) {
                    MessageDialog dialog = new MessageDialog(activity, "发车打卡", "如未装货发车就提前打卡，运费结算可能会不及时，是否确定打卡?");
                    dialog.setSubmitCallback(new BillStatusTwoListener(this));
                    dialog.show();
                } else if ("卸货打卡".equals(tv_submit.getText().toString())) {
                    MessageDialog dialog = new MessageDialog(activity, "卸货打卡", "如未到达目的地就提前打卡，运费结算可能会不及时，是否确定打卡?");
                    dialog.setSubmitCallback(new BillStatusThreeListener(this));
                    dialog.show();
                }
                break;
            case R.id.ll_details:
                MyBillDetailActivity.start(activity, oid);
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        // closeActivity then calls finish again and sets the slide-out-bottom exit animation.
        super.onBackPressed();
        closeActivity();
    }

    /**
     * 关闭Activity
     */
    final void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.side_out_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("TransportBillActivity");
        AnalyticsAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("TransportBillActivity");
        AnalyticsAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the stack push and the receiver registration done in onCreate.
        ActivityStack.getInstance().removeActivity(this);
        unregisterReceiver(receiver);
    }

}
