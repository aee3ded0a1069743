/*
 * Shows a paged, pull-to-refresh list of redeemed prizes fetched from a server endpoint. A refresh
 * resets pageIndex to 1, and loadGifts posts pageIndex as pg. When scrolling stops on the last row
 * with enough items loaded, the page advances and a loading footer is added. HasGiftListCallBack
 * parses each reply and writes into this fragment's package-visible fields: totalCount, giftList,
 * adapter and listView. It then removes the footer and stops the refresh. A local broadcast with
 * action ACTION_REFRESH_HASGIFT restarts the refresh through HasGiftRefreshReceiver.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.HasGiftBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.view.XListView;
import com.beldalin.ttsldriver.view.XListViewListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class HasGiftFragment extends Fragment implements XListViewListener{

    private View footerView;
    @ViewInject(value = R.id.lv_hasgift)
    XListView listView;
    HasGiftAdapter adapter;
    /**
     * Records whether footerView is attached, so repeated addFooter or removeFooter calls do
     * nothing.
     */
    private Boolean footerAdded = false;
    /**
     * Total record count reported by the server. It starts at 1 until the first successful reply
     * overwrites it with rct.
     */
    int totalCount = 1;
    int pageIndex = 1;
    /**
     * List shared with the callback, which clears it or appends to it. Every adapter built here or
     * in the callback wraps this same list.
     */
    List<HasGiftBean> giftList = new ArrayList<>();
    private String url = UrlBean.getBaseUrl() + "/AppV48/GetRedeemPrizesHistory";
    private BroadcastReceiver refreshReceiver = new HasGiftRefreshReceiver(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_HASGIFT");//接收的广播内容
        // Registered here and unregistered in onDestroy with the same receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,intentFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_has_gift, container, false);
        ViewUtils.inject(this, view);
        listView.setPageName("HasGiftFragment");
        listView.setXListViewListener(this);
        footerView = getActivity().getLayoutInflater().inflate(
                R.layout.xlistview_footer, null);
        // This adapter is built but not attached to listView. The callback attaches an adapter
        // after the first successful non-empty page.
        adapter = new HasGiftAdapter(this,getActivity(), giftList, R.layout.gift_voucher_item);

        listView.startRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads from page 1, and page 1 tells the callback to replace the rows
        // rather than append to them.
        pageIndex = 1;
        loadGifts();
    }

    protected   void loadGifts(){
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.show(R.string.net_error);
            // Undoes the increment made by onScrollStateChanged, so the same page is requested
            // again next time. Page 1 is never decremented.
            if (pageIndex > 1) {
                pageIndex--;
            }
            listView.stopRefresh();
        }else{
            FinalHttp finalHttp = new FinalHttp();
            // The timeout is given in milliseconds, so this is 10 seconds.
            finalHttp.configTimeout(10 * 1000);
            AjaxParams params = RequestParamsFactory.createParams(getActivity());
            // The page number is sent as a string. For example, the third page is sent as pg=3.
            params.put("pg",String.valueOf(pageIndex));
            finalHttp.post(url,params,new HasGiftListCallBack(this));
        }
    }
    @Override
    public void onXlistScroll(int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(int scrollState) {

        Boolean isBottom = scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && listView.getLastVisiblePosition() == listView.getCount() - 1;

        // Paging needs at least 10 items loaded and fewer than totalCount. For example, with 10
        // loaded and totalCount 25, reaching the bottom requests page 2. With 25 of 25 nothing
        // happens, and with fewer than 10 loaded no paging ever starts.
        if (isBottom == true && giftList != null && giftList.size() >= 10
                && giftList.size() < totalCount) {
            addFooter();
            pageIndex++;
            loadGifts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("HasGiftFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("HasGiftFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    public void addFooter() {
        if (footerAdded == false) {
            listView.addFooterView(footerView);
            footerAdded = true;
        }
    }
    public void removeFooter() {
        if (footerAdded == true) {
            listView.removeFooterView(footerView);
            footerAdded = false;
        }
    }
}
