/*
 * Lists submitted invoice applications a page at a time. A refresh resets pageIndex to 1 and posts
 * it to the history endpoint; stopping the scroll at the bottom adds a footer, advances pageIndex
 * and posts again, and InvoiceHistoryCallBack receives every response. The isAddFooter flag marks
 * a page load in progress and blocks another until stopLoading clears it.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.InvoiceBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 开票历史：分页列出已提交的发票申请
 */
public class InvoiceHistoryAcitivity extends Activity implements XListViewListener {
    @ViewInject(R.id.lay_top)
    private LinearLayout topLayout;
    @ViewInject(R.id.lv_list)
    XListView listView;

    Activity context;
    InvoiceHistoryAdapter adapter;
    List<InvoiceBean> invoiceList = new ArrayList<InvoiceBean>();
    /**
     * One-based page number sent as pg, advanced before a page load and rolled back when that load
     * cannot start.
     */
    int pageIndex = 1;
    private View footerView;
    /**
     * True only between adding the footer for a page load and stopLoading removing it.
     */
    private boolean isAddFooter;
    private final String historyUrl = UrlBean.getBaseUrl() + "/AppV48/GetInvoiceHistory";
    /**
     * Registered for REFRESH_INVOICE_HISTORY in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new InvoiceHistoryRefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history);
        ViewUtils.inject(this);
        context = this;
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        TitleBarBuilder builder = new TitleBarBuilder(this, "开票历史");
        topLayout.addView(builder.createView(), builder.createLayoutParams());
        footerView = getLayoutInflater().inflate(R.layout.xlistview_footer, null);
        listView.setPageName("InvoiceHistoryAcitivity");
        listView.setXListViewListener(this);
        registerReceiver(refreshReceiver, new IntentFilter("REFRESH_INVOICE_HISTORY"));
        listView.startRefresh();
    }

    private void loadHistory() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            if (isAddFooter) {
                // Only a page load adds the footer, so only then is the advance undone: a page 3
                // request made offline leaves pageIndex at 2 for the next try, and a refresh stays
                // at 1.
                pageIndex--;
            }
            stopLoading();
            listView.stopRefresh();
            return;
        }
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("pg", String.valueOf(pageIndex));
        new FinalHttp().post(historyUrl, params, new InvoiceHistoryCallBack(this));
    }

    /** 结束翻页加载：去掉列表尾 */
    final void stopLoading() {
        // The flag check keeps a second call from removing the footer again, and makes the call
        // harmless after a refresh.
        if (isAddFooter) {
            listView.removeFooterView(footerView);
            isAddFooter = false;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadHistory();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // All five conditions must hold: the scroll has stopped, no page load is running, an
        // adapter exists, the last row is visible and at least 10 entries are loaded; with 7
        // entries no next page is requested.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isAddFooter && adapter != null
                && listView.getLastVisiblePosition() == listView.getCount() - 1 && invoiceList.size() >= 10) {
            listView.addFooterView(footerView);
            isAddFooter = true;
            pageIndex++;
            loadHistory();
        }
    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("InvoiceHistoryAcitivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("InvoiceHistoryAcitivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
        ActivityStack.getInstance().removeActivity(this);
    }
}
