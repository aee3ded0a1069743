/*
 * Base fragment for a paged news list. A subclass supplies the news type through getNewsType, and
 * loadData posts that type and a page number to the news endpoint while a loading dialog is shown.
 * The reply goes to NewsListCallBack. Pull-to-refresh starts again at the first page. The paging
 * hook asks for the next page only while the adapter holds fewer rows than totalCount. This class
 * never assigns adapter, so dividePage does nothing until it is set from outside.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.etms.view.PagingListener;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public abstract class BaseNewsFragment extends Fragment implements
        PagingListener {

    NewsListAdapter adapter;
    /**
     * listView布局
     */
    XListView listView;
    LinearLayout refreshLayout;
    private View footerView;
    Activity activity;
    /**
     * Lets addFooter attach the footer view only once and lets removeFooter detach it only while
     * it is attached.
     */
    Boolean footerAdded = false;
    /**
     * Reset to firstPage on the first load and on refresh, and incremented on load-more. For
     * example, two load-more calls after a refresh request page 3.
     */
    private int pageNumber;
    private int firstPage = 1;
    private String newsUrl = UrlBean.getBaseUrl()+"/AppV48/QryMediaNews";
    Dialog loadingDialog = null;

    String tag = "BaseActivity";
    List<NewsItem> items = new ArrayList<NewsItem>();
    /**
     * Static, so every instance of every subclass shares this count. dividePage compares the
     * adapter's row count against it.
     */
    static int totalCount;
    int newsType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View parentView = inflater.inflate(
                R.layout.fragment, null);

        listView = (XListView) parentView.findViewById(R.id.lv_newslist);

        refreshLayout = (LinearLayout) parentView
                .findViewById(R.id.lay_refresh);
        // Runs before the list listener is set and before footerView is inflated. refreshLayout
        // must already be looked up, because type 0 makes it visible.
        loadData(0);
        listView.setXListViewListener(this);

        footerView = activity.getLayoutInflater().inflate(
                R.layout.xlistview_footer, null);

        listView.setOnItemClickListener(new SmallPicItemClickListener(this));
        return parentView;

    }


    public abstract int getNewsType();

    /**
     * @param refreshType 0 首次加载，1 刷新，2 加载更多
     */
    public void loadData(final int refreshType) {
        // Read again on each call, so every request carries the type the subclass returns at that
        // moment.
        newsType = getNewsType();
        if (refreshType == 2) {
            pageNumber++;
        } else {
            pageNumber = firstPage;
        }
        AjaxParams params = RequestParamsFactory.createParams(activity);

        params.put("natype", newsType + "");
        params.put("pg", pageNumber + "");
        LogUtils.printOut("paramdata--->", params.toString());
        if (refreshType == 0) {


            refreshLayout.setVisibility(View.VISIBLE);
        }

        // Each call creates and shows a new dialog, and the field now points to that dialog.
        loadingDialog = DialogUtils.createLoadingDialog(activity,
                "正在加载数据，请稍后...", true);
        loadingDialog.show();

        FinalHttp http = new FinalHttp();

        http.post(newsUrl, params, new NewsListCallBack(BaseNewsFragment.this,
                refreshType));
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void dividePage() {
        // Loads the next page only when the adapter exists and has fewer rows than totalCount. For
        // example, 20 of 45 loaded requests pageNumber + 1, while 45 of 45 does nothing.
        LogUtils.printOut("加载更多--->>", (adapter != null ? adapter.getCount() : 0) + "");
        if (adapter != null) {
            if (adapter.getCount() < totalCount) {
                loadData(2);
            }
        }

    }

    public void onDataLoaded() {
    }

    public void addFooter() {
        if (!footerAdded) {

            listView.addFooterView(footerView);
            footerAdded = true;
        }

    }


    public void removeFooter() {
        if (footerAdded) {
            listView.removeFooterView(footerView);
            footerAdded = false;
        }
    }
}
