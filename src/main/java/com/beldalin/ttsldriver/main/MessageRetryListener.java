/*
 * Retry action for the placeholder shown when the server answers status "0"; a tap restarts the
 * activity's list refresh.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.util.RefreshListener;

class MessageRetryListener implements RefreshListener {

    final MessageLoadCallBack callback;

    MessageRetryListener(MessageLoadCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        // 重试加载
        callback.activity.lv_list.startRefresh();
    }
}
