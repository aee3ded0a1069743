/*
 * Single-method callback for a pull-to-refresh list; it takes no arguments.
 */
package com.beldalin.ttsldriver.etms.view;

/**
 * 下拉刷新的监听
 */
public interface PullRefreshListener {

    void onRefresh();
}
