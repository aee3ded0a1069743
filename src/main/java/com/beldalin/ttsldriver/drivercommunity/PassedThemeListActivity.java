/*
 * Lists past activity themes ten per page in an XListView whose listener is this activity.
 * Pull-to-refresh reaches onRefresh and loads page 1. Resting at the bottom reaches
 * onScrollStateChanged and loads the next page. loadPage records the page and sets loading, and
 * PassedThemeLoadCallBack handles the reply that fills activeList and totalCount. finishLoading
 * ends the cycle by clearing loading and the footer.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 往期活动主题，分页；点击打开该主题
 */
public class PassedThemeListActivity extends Activity implements XListViewListener {
    Activity activity;
    LayoutInflater inflater;
    XListView listView;
    PassedThemeAdapter adapter;
    List<ActiveBean> activeList = new ArrayList<ActiveBean>();
    int totalCount;
    int currentPage = 1;
    private boolean loading;
    private View footView;
    private String listUrl = UrlBean.getUrlPrex() + "/PassedThemeList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passed_theme_list);
        activity = this;
        ActivityStack.getInstance().pushActivity(activity);
        AnalyticsAgent.init(activity);
        inflater = getLayoutInflater();
        footView = inflater.inflate(R.layout.xlistview_footer, null);
        findViewById(R.id.lay_back).setOnClickListener(new FinishClickListener(this));
        listView = (XListView) findViewById(R.id.lv_content);
        listView.setPageName("PassedThemeListActivity");
        listView.setXListViewListener(this);
        // This activity's onRefresh, which loads page 1, is the list listener set just above.
        listView.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("PassedThemeListActivity");
        AnalyticsAgent.onResume(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("PassedThemeListActivity");
        AnalyticsAgent.onPause(activity);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(activity);
        super.onDestroy();
    }

    private void loadPage(int page) {
        // loading is set before the post and cleared only by finishLoading, so a second page
        // cannot be requested while one is in flight. currentPage is updated when the request is
        // sent, not when it succeeds.
        loading = true;
        currentPage = page;
        AjaxParams params = RequestParamsFactory.createParams(activity);
        params.put("pg", String.valueOf(page));
        params.put("sz", "10");
        new FinalHttp().post(listUrl, params, new PassedThemeLoadCallBack(this));
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // All four conditions must hold: scrolling has stopped, nothing is loading, fewer rows are
        // held than the server total, and the last row is visible. For example, with 10 of 25
        // themes loaded and the list resting on its last row, page 2 is requested; at 25 of 25
        // nothing happens.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading
                && activeList.size() < totalCount
                && listView.getLastVisiblePosition() == listView.getCount() - 1) {
            listView.addFooterView(footView);
            loadPage(currentPage + 1);
        }
    }

    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 一页加载结束（成功或失败）
     */
    final void finishLoading() {
        loading = false;
        // The footer added in onScrollStateChanged is removed here along with the loading flag, so
        // the next scroll can page again.
        listView.removeFooterView(footView);
    }
}
