/*
 * Retry action for the failure placeholder built by RedBagRecordCallBack; a tap restarts the
 * activity list's pull-to-refresh.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.util.RefreshListener;

class RedBagRetryListener implements RefreshListener {
    final RedBagRecordCallBack parent;

    RedBagRetryListener(RedBagRecordCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh() {
        parent.activity.detailList.startRefresh();
    }
}
