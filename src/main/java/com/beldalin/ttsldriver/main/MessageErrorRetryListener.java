/*
 * Retry action for the server-error placeholder built in MessageLoadCallBack.onFailure; a tap
 * restarts the list refresh on the callback's activity.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.util.RefreshListener;

/**
 * 消息列表异常重试监听器
 */
class MessageErrorRetryListener implements RefreshListener {

    final MessageLoadCallBack callback;

    MessageErrorRetryListener(MessageLoadCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        callback.activity.lv_list.startRefresh();
    }

}
