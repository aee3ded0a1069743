/*
 * Shows a paged list of teams from the GetMyTeamNew endpoint, 20 rows a page, sending the current
 * city name and the selected province ids. onCreateView renders any cached JSON through parseTeams
 * and then asks for page 1. TeamRecruitCallBack caches the fresh body and calls parseTeams, which
 * fills the adapter, the footer and hasMore. Pull-to-refresh reloads page 1, and stopping at the
 * last row while hasMore is true fetches the next page. A receiver registered in onCreate and
 * removed in onDestroy refreshes the list through CorpStatusListener, and setProvinces restarts it
 * with a province filter.
 */
package com.beldalin.ttsldriver.motocade;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.Province;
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
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class TeamRecruitmentFragment extends Fragment implements XListViewListener {
    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
                              int totalItemCount) {
    }

    XListView listView;// 车队列表
    CorpListAdapter adapter;// 车队数据适配器
    NoDataAdapter emptyAdapter;// 车队无数据提示
    LinearLayout refreshLayout;// 数据刷新提示
    Activity activity;
    private AppPreferences userPrefs;
    private CallbackReceiver pushReceiver;

    /**
     * Cleared while a next-page request is in flight. parseTeams sets it by comparing the loaded
     * count with tCt, and failures set it back to true.
     */
    boolean hasMore = true;// 数据是否还有更多查询

    String cacheFileName = "hdc_recruit_cache.json";
    private String cachedData = "";

    private final String teamListUrl = UrlBean.getUrlPrex() + "/GetMyTeamNew";// 车队数据获取Url
    /**
     * Set by setProvinces and never reset in this class, so once a province filter is applied,
     * later responses are no longer written to the cache.
     */
    Boolean fromCache = false;
    private List<Province> provinces;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_recruitment, null);
        footerView = inflater.inflate(R.layout.xlistview_footer, null);
        activity = this.getActivity();
        /**
         * 初始化的值
         */
        userPrefs = new AppPreferences(activity);
        listView = (XListView) view.findViewById(R.id.listview_motocade);
        refreshLayout = (LinearLayout) view.findViewById(R.id.lay_refresh);
        listView.setPageName("TeamRecruitmentFragment");
        listView.setXListViewListener(this);
        adapter = new CorpListAdapter(activity, new ArrayList<Map<String, String>>(), 0);
        emptyAdapter = new NoDataAdapter(activity, activity.getString(R.string.empty_text_teamrecruitment_listview), R.mipmap.no_crop, null);
        // Cached JSON is rendered at once as a page-1 result with the banner hidden.
        // loadTeams(true) below still asks the server and replaces it.
        cachedData = AppHelper.readCacheFile(activity, cacheFileName);
        if (!StringUtils.isEmptyOrNull(cachedData)) {
            refreshLayout.setVisibility(View.GONE);
            parseTeams(cachedData, true);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        loadTeams(true);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        // The receiver lives from onCreate to onDestroy, longer than the view, while
        // CorpStatusListener acts on listView and refreshLayout, which are set in onCreateView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.beldalin.ttsldriver.ATENT_CORP");
        filter.addAction("com.beldalin.ttsldriver.UNATENT_CORP");
        pushReceiver = new CallbackReceiver();
        pushReceiver.setListener(new CorpStatusListener(this));
        activity.registerReceiver(pushReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(pushReceiver);
    }

    final void hideRefreshLayout() {
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void setProvinces(List<Province> provinces) {
        // Stores the filter and refreshes only when attached. Otherwise the next loadTeams, such
        // as the one in onCreateView, picks the filter up through getProvinceIds.
        fromCache = true;
        this.provinces = provinces;
        if (isAdded()) {
            listView.startRefresh();
        }
    }

    /**
     * Builds the tC value as comma-separated ids; for example, provinces 3 and 7 give "3,7". A
     * null or empty list, or a single province with id 0, gives an empty string.
     */
    public String getProvinceIds() {
        String ids = "";
        if (provinces != null && !provinces.isEmpty()) {
            if (provinces.size() == 1 && provinces.get(0).getProvinceId() == 0) {
                ids = "";
            } else {
                StringBuilder sb = new StringBuilder();
                for (Province p : provinces) {
                    sb.append(p.getProvinceId()).append(",");
                }
                ids = sb.toString().substring(0, sb.toString().length() - 1);
            }
        }
        return ids;
    }


    private void loadTeams(boolean isRefresh) {
        int start = 0;
        if (!isRefresh) {
            // The page index comes from the rows already loaded: 40 rows give start 2, so pg below
            // is 3, because pages are numbered from one.
            start = adapter.getCount() / 20;
        }
        AjaxParams params = RequestParamsFactory.createParams(activity);
        params.put("fC", userPrefs.getAppNowCityName());
        params.put("tC", getProvinceIds());
        params.put("pg", Integer.toString((start + 1)));
        params.put("sz", String.valueOf(20));
        params.put("tp", String.valueOf(2));
        FinalHttp fh = new FinalHttp();
        fh.post(teamListUrl, params, new TeamRecruitCallBack(this, isRefresh));
    }

    private View footerView;
    private Boolean footerShown = false;

    public void showFooter() {
        if (!footerShown) {
            // footerShown keeps the footer from being added twice, and false marks it as not
            // selectable.
            listView.addFooterView(footerView, null, false);
            footerShown = true;
        }
    }

    public void hideFooter() {
        if (footerShown) {
            listView.removeFooterView(footerView);
            footerShown = false;
        }
    }

    // 解析及刷新车队数据
    final void parseTeams(String s, boolean isRefresh) {
        // Status s "1" carries tCt, the server total, and da, this page's rows. Status "2" passes
        // the auth field to AuthDialogHelper, and any other status shows the m message. The
        // finally block stops the pull animation and hides the banner on every path, including
        // malformed JSON.
        try {
            JSONObject json = JSON.parseObject(s);
            String status = json.getString("s");
            if ("1".equals(status)) {
                ArrayList<Map<String, String>> teams = new ArrayList<Map<String, String>>();
                int totalCount = json.getIntValue("tCt");
                // A total of zero skips da, so a refresh shows the empty adapter.
                if (totalCount > 0) {
                    JSONArray array = json.getJSONArray("da");
                    JSONObject temp;
                    Map<String, String> map;
                    for (int i = 0; i < array.size(); i++) {
                        map = new HashMap<String, String>();
                        temp = array.getJSONObject(i);
                        map.put("corpId", temp.getString("cmpId"));
                        map.put("corpName", temp.getString("cmpName"));
                        map.put("corpRoute", temp.getString("cmLines"));
                        map.put("corpPhone", temp.getString("cmPhone"));
                        teams.add(map);

                    }
                }
                if (isRefresh) {
                    if (teams.size() > 0) {
                        adapter.setItems(teams);
                        // With 20 rows loaded and tCt 45 the footer shows; at 45 of 45 it is
                        // hidden.
                        if (adapter.getCount() < totalCount) {
                            showFooter();
                        } else {
                            hideFooter();
                        }
                        listView.setAdapter(adapter);
                    } else {
                        listView.setAdapter(emptyAdapter);
                        adapter.clearItems();
                        hideFooter();
                    }
                } else {
                    adapter.addItems(teams);
                    // The footer is removed and the all-loaded toast shows only when the count
                    // equals tCt exactly.
                    if (adapter.getCount() == totalCount) {
                        hideFooter();

                        ToastUtils.show("数据全部加载完成");
                    }
                }
                // For example, 40 of 45 leaves paging on and 45 of 45 turns it off.
                hasMore = adapter.getCount() < totalCount;
            } else if ("2".equals(status)) {
                AuthDialogHelper.handleAuthStatus(activity, json.getString("auth"));
            } else {
                if (isRefresh) {
                    listView.setAdapter(emptyAdapter);
                } else {
                    hasMore = true;
                }
                hideFooter();
                ToastUtils.show(json.getString("m"));
            }
        } catch (JSONException e) {
            // hasMore is left as it was, so a parse failure on a next page keeps paging off until
            // a successful refresh.
            hideFooter();
            e.printStackTrace();
        } finally {
            listView.stopRefresh();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        hideRefreshLayout();
        loadTeams(true);
    }


    @Override
    public void onScrollStateChanged(int scrollState) {
        // The last row counts as reached when scrolling has stopped and the last visible position
        // is the list's final position.
        Boolean isLast = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && listView.getLastVisiblePosition() == listView.getCount() - 1;
        if (isLast && hasMore) {
            // Cleared before the request so that further idle events at the bottom cannot start a
            // second load. The response or the failure sets it again.
            hasMore = false;
            loadTeams(false);
        }
    }

}
