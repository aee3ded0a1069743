/*
 * Refresh callback for the account balance screen: each refresh request is passed to the
 * activity's account list view, which starts its own refresh.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.util.RefreshListener;

/**
 * 账户余额页面的刷新回调
 */
class AccountBalanceListener implements RefreshListener {
    final AccountBlanceActivity activity;
    
    AccountBalanceListener(AccountBlanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.accountListView.startRefresh();
    }

}
