/*
 * Retry action for the server-error placeholder set by InterActionListCallBack: a refresh request
 * reloads the list through the activity's initData.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.util.RefreshListener;

class InterActionRetryListener implements RefreshListener {
    final InterActionListCallBack callBack;

    InterActionRetryListener(InterActionListCallBack interactionlistcallback) {
        super();
        callBack = interactionlistcallback;
    }

    @Override
    public void onRefresh() {
        callBack.activity.initData();
    }
}
