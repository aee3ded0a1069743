/*
 * Callbacks from XListView: onRefresh when a refresh starts, and each scroll event passed on as
 * received.
 */
package com.beldalin.ttsldriver.view;

/**
 * XListView的监听：下拉刷新，以及列表自身的滚动事件
 */
public interface XListViewListener {

    void onRefresh();

    void onScrollStateChanged(int scrollState);

    void onXlistScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
