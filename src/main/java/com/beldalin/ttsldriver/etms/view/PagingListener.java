/*
 * Callbacks for a paged list: one reloads from the start, the other loads the next page.
 */
package com.beldalin.ttsldriver.etms.view;

/**
 * 分页列表的监听：下拉刷新；滚动到底部时加载下一页
 */
public interface PagingListener {

    void onRefresh();

    void dividePage();
}
