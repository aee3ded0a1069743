/*
 * Single-method callback; implementers receive onRefresh with no arguments.
 */
package com.beldalin.ttsldriver.util;

/**
 * 无数据/加载失败时点击重试
 */
public interface RefreshListener {
    void onRefresh();
}
