/*
 * Lists the driver's bills page by page, either all history or, when the filterByTeam extra is
 * set, the bills of one team id, posting to one of two endpoints. On start it shows the cached
 * first page from the myBillList file, then starts a pull-to-refresh; refresh requests page 1 and
 * scrolling to the bottom requests the next page while a footer is shown. currentPage, totalPages,
 * footerShown and bills are shared with the list callbacks and BillAdapter, and a broadcast
 * receiver for ORDER_REFRESH lives from onCreate to onDestroy.
 */
package com.beldalin.ttsldriver.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.MyBillBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import com.analytics.agent.AnalyticsAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的运单任务列表
 * 
 * 
 */
public class MyBillListActivity extends Activity implements View.OnClickListener,
        XListViewListener {


    /**
     * Same object as this; handed to BillAdapter and FileUtils.
     */
    Activity activity;
    XListView listView;

    /**
     * 当前的页数
     */
    private int currentPage;

    /**
     * 总页数
     */
    int totalPages;
    BillAdapter adapter;
    List<MyBillBean> bills;

    /**
     * 标识当前的底部控件是否显示
     */
    private boolean footerShown;
    /**
     * Inflated once and added or removed by showFooter and hideFooter, which use footerShown to
     * avoid adding it twice.
     */
    private View footerView;
    TextView tvBillNum, tvBillMoney;

    private BroadcastReceiver receiver;


    /**
     * The team endpoint also receives vtId; both take the same tp, pg and sz fields.
     */
    private final String teamBillsUrl= UrlBean.getUrlPrex()
            + "/GetOrderHisByTeam"; //需要按车队过滤创建的运单

    private final String billsUrl= UrlBean.getUrlPrex()
            + "/GetHistoryOrder"; //领取发布的运单

    private boolean filterByTeam=false; //是否需要按车队过滤，创建的运单
    private String teamId;  //车队ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_list);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        activity = this;
        initViews();
        initData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.ttsldriver.ORDER_REFRESH");
        receiver = new RefreshBroadcastReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("MyBillActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("MyBillActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        // Paired with registerReceiver in onCreate; leaving it registered would leak the receiver
        // past the activity.
        unregisterReceiver(receiver);
    }

    private RelativeLayout backLayout;

    /**
     * 初始化控件
     */
    private void initViews() {
        backLayout = (RelativeLayout) this.findViewById(R.id.relative_back);
        tvBillNum = (TextView) this.findViewById(R.id.tv_bill_num);
        tvBillMoney = (TextView) this.findViewById(R.id.tv_bill_money);
        listView = (XListView) this.findViewById(R.id.lv_bill);
        footerView = this.getLayoutInflater().inflate(
                R.layout.xlistview_footer, null);
        backLayout.setOnClickListener(this);
        listView.setPageName("MyBillActivity");
        listView.setXListViewListener(this);
    }

    private void initData() {

        // teamId is read only when filtering, so otherwise it stays null and is never sent.
        filterByTeam=this.getIntent().getBooleanExtra("filterByTeam",false);
        if(filterByTeam)
            teamId=this.getIntent().getStringExtra("teamId");

        bills = new ArrayList<MyBillBean>();
        adapter = new BillAdapter(MyBillListActivity.this, activity, bills, R.layout.my_bill_item);
        listView.setAdapter(adapter);
        // Cached rows are put in place before startRefresh is called, so the list is not blank
        // while waiting.
        loadCachedBills();
        listView.startRefresh();
    }

    /**
     * 从缓存中加载本地运单列表
     */
    private void loadCachedBills() {
        try {
            String jsonStr = FileUtils.readFile(activity, "myBillList");
            if (!StringUtils.isEmptyOrNull(jsonStr)) {
                JSONObject json = JSONObject.parseObject(jsonStr);
                // totalPages comes from the cached tPg, so the paging limit holds even before the
                // first server reply.
                totalPages = Integer.parseInt(json.getString("tPg"));
                tvBillNum.setText("共" + json.getString("tCt") + "笔，完成" + json.getString("fCt") + "笔");
                tvBillMoney.setText("赚了" + json.getString("icm") + "元");
                // Parsing happens before the clear, so a malformed cache throws first and the list
                // keeps its current rows.
                List<MyBillBean> bills = JSONArray.parseArray(json.getString("da"), MyBillBean.class);
                this.bills.clear();
                this.bills.addAll(bills);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * 刷新数据
     */
    private void refreshBills() {

        // Offline, the app-wide NET_STATE_CHANGED event is posted and the refresh spinner is
        // stopped so the list does not stay in its refreshing state.
        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtils.show(R.string.net_error);
            listView.stopRefresh();
        } else {
            FinalHttp finalHttp = new FinalHttp();
            AjaxParams params = RequestParamsFactory.createParams(MyBillListActivity.this);
            params.put("tp", "0");
            params.put("pg", "1");
            // Page size is fixed at 20 here and in loadMoreBills; a refresh always asks for page
            // 1.
            params.put("sz", String.valueOf(20));

            if(filterByTeam)
                params.put("vtId",teamId);

            // Refresh replies go to BillListCallBack, later pages to MyBillListCallback.
            finalHttp.post(filterByTeam? teamBillsUrl:billsUrl, params,
                    new BillListCallBack(MyBillListActivity.this));
        }
    }

    /**
     * 加载更多
     */
    private void loadMoreBills(int toPage) {

        if (!NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post("NET_STATE_CHANGED");
            ToastUtils.show(R.string.net_error);
            // Undoes the increment made in onScrollStateChanged and hides the footer, so the next
            // scroll to the bottom retries the same page.
            currentPage--;
            hideFooter();
        } else {
            FinalHttp finalHttp = new FinalHttp();
            AjaxParams params = RequestParamsFactory.createParams(MyBillListActivity.this);
            params.put("tp", "0");
            params.put("pg", String.valueOf(toPage));
            params.put("sz", String.valueOf(20));

            if(filterByTeam)
                params.put("vtId",teamId);

            finalHttp.post(filterByTeam? teamBillsUrl:billsUrl, params,
                    new MyBillListCallback(MyBillListActivity.this));
        }
    }

    /**
     * 底部控件的显示函数
     */
    public void showFooter() {
        if (!footerShown) {
            listView.addFooterView(footerView);
            footerShown = true;
        }
    }

    /**
     * 底部控件-隐藏函数
     */
    public void hideFooter() {
        if (footerShown) {
            listView.removeFooterView(footerView);
            footerShown = false;
        }
    }


    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
                              int totalItemCount) {
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging from the first page.
        currentPage = 1;
        refreshBills();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // True when scrolling has stopped with the last adapter position visible; with getCount 21
        // the last visible position must be 20.
        Boolean isLastRow = scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && listView.getLastVisiblePosition() == listView.getCount() - 1;
        // footerShown blocks a second request until the footer is hidden again, and currentPage <
        // totalPages stops at the end: with 3 pages and page 2 loaded, one more scroll asks for
        // page 3, after which no further request is made.
        if (isLastRow && adapter != null && !footerShown
                && currentPage < totalPages) {
            showFooter();
            currentPage++;
            loadMoreBills(currentPage); //显示加载更多
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                this.finish();
                break;
            default:
                break;
        }
    }

}
