/*
 * Forwards a refresh request to the account list view of the activity behind its
 * TransactionListCallback.
 */
package com.beldalin.ttsldriver.person.wallet;

class RefreshListener implements com.beldalin.ttsldriver.util.RefreshListener {
    final TransactionListCallback owner;
    RefreshListener(TransactionListCallback owner){
        this.owner = owner;
    }
    @Override
    public void onRefresh() {
        owner.activity.accountListView.startRefresh();
    }
}
