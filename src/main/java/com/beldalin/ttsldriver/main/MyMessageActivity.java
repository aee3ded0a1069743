/*
 * Shows the user's messages in an XListView with pull-to-refresh and paging. onCreate adds the
 * title bar and calls startRefresh on the list; onRefresh resets currentPage to 1, and
 * loadMessages posts that page number as pg to GetMessageList, with a MessageLoadCallBack built on
 * this activity handling the reply. When scrolling stops on the last row and fewer than totalCount
 * rows are loaded, the footer is added, currentPage rises by one and the next page is posted.
 * Analytics page start and end are reported on resume and pause.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 我的消息：分页的消息列表，下拉刷新，滑到底部加载下一页
 */
public class MyMessageActivity extends Activity implements XListViewListener {

    XListView lv_list;
    MessageAdapter myAdapter;
    /**
     * Rows loaded so far; its size against totalCount decides whether another page exists.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Starts at 0, so no further page is requested until it is set above the loaded row count.
     */
    int totalCount;
    int currentPage = 1;
    Activity mContext;
    private View footView;
    /**
     * Tracks whether the footer is attached; while it is, further page loads are refused, keeping
     * one page request in flight.
     */
    private boolean hasFoot = false;
    private String urlList = UrlBean.getUrlPrex() + "/GetMessageList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        this.mContext = this;
        // Registered here and removed again in onDestroy.
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);

        TitleBarBuilder titleBarBuilder = new TitleBarBuilder(this, "我的消息");
        ((LinearLayout) findViewById(R.id.lay_top)).addView(titleBarBuilder.createView(), titleBarBuilder.createLayoutParams());

        // Inflated once and reused each time the footer is added.
        footView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xlistview_footer, null);
        lv_list = (XListView) findViewById(R.id.lv_list);
        lv_list.setPageName("MyMessageActivity");
        lv_list.setXListViewListener(this);
        lv_list.startRefresh();
    }

    /**
     * 加载第 currentPage 页消息
     */
    private void loadMessages() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            // Undo the page increment from onScrollStateChanged so the same page is asked for next
            // time; e.g. an offline attempt at page 3 leaves currentPage at 2.
            if (currentPage > 1) {
                currentPage--;
            }
            // Clears both the paging footer and the refresh indicator so neither stays shown after
            // the early return.
            removeFoot();
            lv_list.stopRefresh();
            return;
        }
        AjaxParams params = RequestParamsFactory.createParams(mContext);
        params.put("pg", String.valueOf(currentPage));
        new FinalHttp().post(urlList, params, new MessageLoadCallBack(this));
    }

    private void addFoot() {
        if (!hasFoot) {
            lv_list.addFooterView(footView);
            hasFoot = true;
        }
    }

    final void removeFoot() {
        if (hasFoot) {
            lv_list.removeFooterView(footView);
            hasFoot = false;
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadMessages();
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // scrollState 0 is the idle state, and nothing pages while myAdapter is still null; e.g.
        // totalCount 45 with 20 rows loaded and the last row visible requests page 2, while 45
        // loaded rows stop paging.
        boolean loadMore = scrollState == 0 && lv_list.getLastVisiblePosition() == lv_list.getCount() - 1;
        // 列表到底且还有下一页时加载
        if (hasFoot || !loadMore || myAdapter == null || list.size() >= totalCount) {
            return;
        }
        addFoot();
        currentPage++;
        loadMessages();
    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("MyMessageActivity");
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("MyMessageActivity");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
