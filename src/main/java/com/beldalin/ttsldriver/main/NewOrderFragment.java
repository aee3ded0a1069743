/*
 * Lists the driver's pending transport tasks in a paged XListView and lets one be started.
 * loadOrders posts a page request handled by NewOrderCallBack. Pull-to-refresh, request code 3
 * results, a successful start and a NEW_ORDER_FRAGMENT broadcast all reload page 1, while
 * dividePage asks for the next page. Starting a task goes through sendStartRequest, which posts
 * the stored location to StartTransportPlan; StartTransportCallBack hands the reply to
 * handleStartResponse. Both receivers registered in initViews are unregistered in onDestroy.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.model.ShipmentInfo;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.location.LocationClientHelper;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 新任务界面
 */
public class NewOrderFragment extends Fragment implements PagingListener {

    /**
     * Tab页面
     */
    private View rootView;
    /**
     * Activity
     */
    Activity activity;
    private static String currentAddress = "";
    static String currentLat = "";

    /**
     * xListView 底部view
     */
    private View footerView;
    /**
     * 程序个人配置信息
     */
    AppPreferences appPreference;
    AppPreferences userPreference;

    /**
     * 待运输任务列表数据适配器
     */
    OrderAdapter adapter;
    /**
     * 标志位，标志底部view是否已添加
     */
    Boolean footerAdded = false;

    /**
     * 当前界面数据为第几页
     */
    private int currentPage = 1;
    /**
     * Static, so every instance of this fragment shares them; dividePage compares the adapter's
     * count with pageSize.
     */
    static int totalPages;
    static int pageSize;
    /**
     * 版本号
     */
    private String versionCode = "";

    /**
     * 广播接收器
     */
    CallbackReceiver dataReceiver;
    /**
     * 获取新待办任务的地址
     */
    private String loadOrdersUrl = UrlBean.getEtmsUrl() + "/QryWaitTaskList";
    /**
     * 开始执行待办运输任务
     */
    private String startTransportUrl = UrlBean.getEtmsUrl() + "/StartTransportPlan";
    /**
     * 验证待办任务是否可执行
     */
    String checkRunningUrl = UrlBean.getEtmsUrl() + "/CheckedIsRunning";

    private CallbackReceiver newOrderReceiver;

    ArrayList<ShipmentInfo> orderList = new ArrayList<ShipmentInfo>();

    LinearLayout layBack;
    TextView titleText;
    XListView orderListView;
    LinearLayout layRefresh;
    /**
     * 有数据时显示的布局
     */
    LinearLayout haveDataLayout;
    /**
     * 没有数据时显示
     */
    ImageView noDataImage;
    TextView noDataText;

    /**
     * Both handleStartResponse and StartTransportCallBack call dismiss on this without a null
     * check, so it must be set before a start request is sent.
     */
    Dialog progressDialog = null;

    String tag = "NewOrderActivity";

    /**
     * Filled from the stored location in the user preferences just before each start request.
     */
    private String currentLon = "0";
    private String currentLat2 = "0";


    private int status = 0;

    String emptyString = "";

    /**
     * 创建界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_neworder, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getActivity is only available once the fragment is attached, so setup waits for
        // onActivityCreated rather than onCreateView.
        activity = getActivity();
        // 从配置文件中读取手机号
        appPreference = new AppPreferences(activity);
        // A second preferences instance, built with the phone number, supplies the login token and
        // the stored location used in requests.
        userPreference = new AppPreferences(activity, appPreference.getPhoneNum());

        // 加载数据页数默认为1
        currentPage = 1;

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 返回键
        layBack = rootView.findViewById(R.id.lay_back);
        layBack.setVisibility(View.GONE);
        // 界面标题
        titleText = rootView.findViewById(R.id.tv_title);
        // 列表
        orderListView = rootView.findViewById(R.id.lv_new_waybill);
        // 刷新
        layRefresh = rootView.findViewById(R.id.lay_refresh);
        // 界面布局
        haveDataLayout = rootView.findViewById(R.id.havedata_lay);
        // 无数据时显示图像
        noDataImage = rootView.findViewById(R.id.nodata_image);
        // 无数据时显示文字
        noDataText = rootView.findViewById(R.id.nodata_tv);

        titleText.setText("未执行任务");
        // The fragment handles the list's refresh and paging callbacks itself.
        orderListView.setXListViewListener(this);

        // 列表视图
        footerView = activity.getLayoutInflater().inflate(R.layout.xlistview_footer, null);

        status = userPreference.getCurOrderType();

        try {
            // If the lookup fails, versionCode keeps its empty default.
            versionCode = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 加载数据不显示没有数据图片
        haveDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        // 注册接收器
        IntentFilter ifl = new IntentFilter();
        ifl.addAction("com.beldalin.ttsldriver.neworder");
        dataReceiver = new CallbackReceiver();
        // Both receivers are registered on the host activity, so onDestroy must unregister them
        // from that same activity.
        activity.registerReceiver(dataReceiver, ifl);

        IntentFilter filter = new IntentFilter();
        filter.addAction("NEW_ORDER_FRAGMENT");
        newOrderReceiver = new NewOrderReceiver(this);
        activity.registerReceiver(newOrderReceiver, filter);

        // The first load uses position 0, which also shows the loading layout.
        loadOrders(0);
    }

    /**
     * 触发执行待办任务
     */
    void sendStartRequest(Intent intent, int position, String oid) {
        // Only intents with the neworder action send a request; any other intent is ignored.
        // position is sent as the otp value and passed on to the callback.
        if ("com.beldalin.ttsldriver.neworder".equals(intent.getAction())) {
            // The location is the last one saved in the user preferences, not a new fix.
            currentLon = userPreference.getLocBean().getLon();
            currentLat2 = userPreference.getLocBean().getLat();
            currentAddress = userPreference.getLocBean().getAdress();
            AjaxParams ajaxParams = RequestParamsFactory.createParams(activity);
            ajaxParams.put("otp", position + "");
            ajaxParams.put("oid", oid);
            ajaxParams.put("lon", currentLon);
            ajaxParams.put("lat", currentLat2);
            ajaxParams.put("addr", currentAddress);
            LogUtils.printOut("哈哈哈22222", "00");
            FinalHttp fh3 = new FinalHttp();
            fh3.post(startTransportUrl, ajaxParams, new StartTransportCallBack(this, position, oid));
        }
    }

    /**
     * 告诉服务器发送的数据是哪一页
     */
    public void loadOrders(int position) {
        // position picks the mode. 2 pre-increments currentPage for the next page (1 becomes 2),
        // while 0 (first load) and 1 (refresh) reset it to 1. After two paging calls currentPage
        // is 3, and a refresh sends pg=1 again.
        int pageNo;
        if (position == 2) {
            pageNo = ++currentPage;
        } else {
            //加载中 or 刷新
            pageNo = currentPage = 1;
        }
        // pg carries the page number. The device id, phone number, token, version code and brand
        // type go with every request.
        AjaxParams params = new AjaxParams();
        params.put("m", AppHelper.getDeviceId(activity));
        params.put("p", appPreference.getPhoneNum());
        params.put("tk", userPreference.getLogonBean().getToken());
        params.put("pg", pageNo + "");
        params.put("vc", String.valueOf(AppHelper.getVersionCode(activity)));
        params.put("apptp", appPreference.getBrandType() + "");
        if (position == 0) {
            // 页面加载中
            layRefresh.setVisibility(View.VISIBLE);
        }
        FinalHttp fh = new FinalHttp();
        // position goes to NewOrderCallBack so the reply can be matched to first load, refresh or
        // paging.
        fh.post(loadOrdersUrl, params, new NewOrderCallBack(this, position));
    }

    /**
     * 删除接收器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before initViews registered anything.
        if (null != dataReceiver) {
            activity.unregisterReceiver(dataReceiver);
        }
        if (null != newOrderReceiver) {
            activity.unregisterReceiver(newOrderReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 3 reloads page 1, whatever the resultCode.
        if (requestCode == 3) {
            loadOrders(1);
        }
    }


    @Override
    public void onRefresh() {
        loadOrders(1);
    }

    @Override
    public void dividePage() {
        // The next page is requested only when an adapter exists and its count is below pageSize.
        if (adapter != null && adapter.getCount() < pageSize) {
            loadOrders(2);
        }
    }


    public void handleStartResponse(String strArg, int position, String oid) {
        try {
            JSONObject listDataJson = new JSONObject(strArg);
            if (listDataJson.has("status") && listDataJson.getString("status").equals("1")) { // 成功开始
                progressDialog.dismiss();
                // On success a location client is started and gets a LocationReceiver listener
                // before the list reloads from page 1.
                LocationClientHelper locationHelper = new LocationClientHelper(activity.getApplicationContext());
                locationHelper.start();
                locationHelper.registerListener(new LocationReceiver(this));

                // An empty oid skips the clock-in screen, but the toast and reload still happen.
                if (!"".equals(oid)) {
                    // 弹出打卡界面
                    TransportBillActivity.start(activity, oid);
                }
                ToastUtils.show("已开始运输，去打卡页面进行查看！");
                loadOrders(1);
            } else {
                progressDialog.dismiss();
                // A failure reply without a msg field only closes the dialog.
                if (listDataJson.has("msg")) {
                    ToastUtils.show(listDataJson.getString("msg"), 1);
                }
            }
        } catch (Exception e) {
            // A parse error is only logged, and the dialog is still dismissed.
            progressDialog.dismiss();
            LogUtils.logError(tag, e.getMessage());
        }
    }


    /**
     * 格式化字段的值
     */
    public String formatValue(String value) {
        // Only the empty string becomes "--"; null and every other value are returned unchanged.
        if ("".equals(value)) {
            return "--";
        } else {
            return value;
        }
    }

    /**
     * 没有数据
     */
    public void showEmptyView() {
        // A single-line NoDataAdapter replaces the order adapter in the list view.
        List<String> list = new ArrayList<>();
        list.add("暂无数据！");
        NoDataAdapter noDataAdapter = new NoDataAdapter(activity, list);
        orderListView.setAdapter(noDataAdapter);
    }

    /**
     * 添加底部view
     */
    public void addFooterView() {
        // The same inflated footerView is attached and detached each time; footerAdded stops it
        // from being added twice or removed when it isn't attached.
        if (!footerAdded) {
            orderListView.addFooterView(footerView);
            footerAdded = true;
        }
    }

    /**
     * 移除底部view
     */
    public void removeFooterView() {
        if (footerAdded) {
            orderListView.removeFooterView(footerView);
            footerAdded = false;
        }
    }

}
