/*
 * Shows the companies the logged-in user follows as a paged list. onCreate registers a receiver
 * for the follow and unfollow broadcasts. onCreateView shows a no-company placeholder when the
 * token equals the fixed literal; otherwise it renders any cached response at once and then
 * requests page 1. Each server response goes through TeamListCallBack, which caches it and calls
 * parseTeamList to fill the adapter, toggle the footer and set hasMore. Pull-to-refresh reloads
 * from page 1, and reaching the last row while the list is idle requests the next page of 20.
 */
package com.beldalin.ttsldriver.motocade;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.jpush.CallbackReceiver;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.NoDataAdapter;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class MyTeamFragment extends Fragment implements XListViewListener{

    /**
     * Set in onCreate and again in onCreateView; TeamListCallBack skips all updates while it is
     * null.
     */
    Activity activity;
    private View rootView;
    LinearLayout emptyLayout;
    XListView listView;
    private View footerView;
    CorpListAdapter adapter;
    private NoDataAdapter noCompanyAdapter;
    private int totalCount;
    /**
     * Gates paged loading: it is cleared before a next-page request so repeated scroll events
     * can't start another one, and it is set again by parseTeamList and by
     * TeamListCallBack.onFailure.
     */
    boolean hasMore = true;
    /**
     * Holds the raw JSON of the last successful list response; TeamListCallBack writes it and
     * CorpBroadcastHandler empties it.
     */
    String cacheFileName = "hdc_company_cache.json";
    private String cachedJson = "";
    /**
     * Tracks whether footerView is attached, so it is never added or removed twice.
     */
    private Boolean footerShown = Boolean.valueOf(false);
    private CallbackReceiver receiver;
    private final String listUrl = (new StringBuilder()).append(UrlBean.getUrlPrex()).append("/GetMyTeamNew").toString();
    private AppPreferences session;
    private AppPreferences localSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myteam, null);
        // activity already holds the host from onCreate, which the fragment lifecycle runs before
        // onCreateView, so these preferences get a valid context.
        localSession = new AppPreferences(activity);
        // Logon data is read from preferences scoped by the stored phone number.
        session = new AppPreferences(activity, localSession.getPhoneNum());
        activity = getActivity();
        footerView = inflater.inflate(R.layout.xlistview_footer, null);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.lay_refresh);
        listView = (XListView)rootView.findViewById(R.id.listview_activity_myteam);
        listView.setPageName("MyTeamFragment");
        adapter = new CorpListAdapter(activity, new ArrayList<Map<String, String>>(),1);
        noCompanyAdapter = new NoDataAdapter(activity,"还未关注企业！", R.mipmap.no_qiye, null);
        //从本地读取缓存
        if ("XXXXXXXXXXXXXXXX".equals(session.getLogonBean().getToken())) {
            listView.setAdapter(noCompanyAdapter);
        }else{
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            // A cached response is rendered at once as a first page, and the network request below
            // then replaces it.
            cachedJson =  AppHelper.readCacheFile(activity, cacheFileName);
            if (!StringUtils.isEmptyOrNull(cachedJson)) {
                emptyLayout.setVisibility(View.GONE);
                parseTeamList(cachedJson, true);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
            loadData(true);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        //注册广播
        IntentFilter _filter = new IntentFilter();
        _filter.addAction("com.beldalin.ttsldriver.ATENT_CORP");
        _filter.addAction("com.beldalin.ttsldriver.UNATENT_CORP");
        receiver = new CallbackReceiver();
        receiver.setListener(new CorpBroadcastHandler(this));
        activity.registerReceiver(receiver, _filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除广播
        activity.unregisterReceiver(receiver);
    }

    /**
     * 加载企业列表
     */
    private void loadData(final boolean reload) {
        if ("XXXXXXXXXXXXXXXX".equals(session.getLogonBean().getToken())) {
            listView.setAdapter(noCompanyAdapter);
        }else{
            int pageNum;
            if (!reload ) {
                // A next page is computed from the rows shown: 40 rows gives pageNum 2, which is
                // sent as pg 3.
                pageNum = adapter.getCount()/20;
            }else {
                pageNum = 0;
            }
            FinalHttp fh =new FinalHttp();
            AjaxParams params = RequestParamsFactory.createParams(activity);
            params.put("pg", Integer.toString(pageNum + 1));
            params.put("sz", String.valueOf(20));
            params.put("tp", String.valueOf(1));
            // The reload flag travels to TeamListCallBack, which passes it back to parseTeamList
            // as its first-page flag.
            fh.post(listUrl, params, new TeamListCallBack(this, reload));
        }
    }

    /**
     * Parses a list response. When flag is true the rows replace the list (first page or cache);
     * when it is false they are appended as the next page. Each "da" entry becomes a map whose
     * corpId, corpName, corpRoute and corpPhone come from cmpId, cmpName, oNum and cmPhone.
     */
    final void parseTeamList(String s, boolean flag) {
        try {
            JSONObject responseJson = JSON.parseObject(s);
            if ("1".equals(responseJson.getString("s"))) {
                ArrayList today_orders = new ArrayList<Map<String, String>>();
                totalCount = responseJson.getIntValue("tCt");
                if (this.totalCount>0) {
                    JSONArray da = responseJson.getJSONArray("da");
                    for (int i = 0; i < da.size(); i++) {
                        Map _attr = new HashMap<String, String>();
                        JSONObject teamJson = da.getJSONObject(i);
                        _attr.put("corpId", teamJson.getString("cmpId"));
                        _attr.put("corpName", teamJson.getString("cmpName"));
                        _attr.put("corpRoute", teamJson.getString("oNum"));
                        _attr.put("corpPhone", teamJson.getString("cmPhone"));
                        today_orders.add(_attr);
                    }
                }
                if (flag) { //首次刷新
                    if (this.totalCount>0) {
                        adapter.setItems(today_orders);
                        // The footer stays while there are fewer rows than the total, for example
                        // 20 of 45.
                        if (adapter.getCount()<this.totalCount) {
                            this.showFooter();
                        }else {
                            this.hideFooter();
                        }
                        listView.setAdapter(adapter);
                    }else{
                        this.hideFooter();
                        listView.setAdapter(noCompanyAdapter);
                        adapter.clearItems();
                    }
                }else { //列表底部加载更多
                    adapter.addItems(today_orders);
                    // Only an exact match with the total, such as 45 of 45, drops the footer and
                    // reports that everything is loaded.
                    if (adapter.getCount() == this.totalCount) {
                        hideFooter();
                        ToastUtils.show("数据全部加载完成");
                    }
                }
                if (adapter.getCount() >= this.totalCount){
                    this.hasMore = false;
                }else{
                    this.hasMore = true;
                }
            } else if ("2".equals(responseJson.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity, responseJson.getString("auth"));
            } else {
                ToastUtils.show(responseJson.getString("m"));
                if (flag) {
                    this.hideFooter();
                    listView.setAdapter(noCompanyAdapter);
                } else {
                    // A failed next page keeps hasMore true, so the next idle scroll retries it.
                    this.hasMore = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideFooter();
        }finally{
            listView.stopRefresh();
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示更多提示
     */
    public void showFooter() {
        if(!footerShown){
            listView.addFooterView(footerView,null,false);
            footerShown = true;
        }
    }

    /**
     * 取消显示更多提示
     */
    public void hideFooter() {
        if (footerShown) {
            listView.removeFooterView(footerView);
            footerShown = false;
        }
    }

    /**
     * 隐藏空白页面
     */
    final void hideEmptyView() {
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        hideEmptyView();
        loadData(true);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // State 0 is the idle scroll state; loading starts only when the last row is visible and
        // more rows remain.
        if ((state == 0) && (listView.getLastVisiblePosition() == listView.getCount() - 1) && this.hasMore) {
            this.hasMore = false;
            loadData(false);
        }
    }

    @Override
    public void onXlistScroll(int i, int j, int k) {

    }
}
