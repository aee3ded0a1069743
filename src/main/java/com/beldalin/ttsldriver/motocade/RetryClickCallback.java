/*
 * Retry action for the failure placeholder that TeamListCallBack shows: it starts the owning
 * fragment's list refresh again.
 */
package com.beldalin.ttsldriver.motocade;

import com.beldalin.ttsldriver.util.RefreshListener;

class RetryClickCallback implements RefreshListener {
    final TeamListCallBack callBack;

    @Override
    public void onRefresh() {
        callBack.fragment.listView.startRefresh();
    }

    RetryClickCallback(TeamListCallBack teamListCallBack) {
        callBack = teamListCallBack;
    }
}
