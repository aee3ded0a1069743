/*
 * Retry action for the no-data view shown when the server answers with status "0"; it restarts the
 * supply hall list refresh.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.util.RefreshListener;

class EmptyViewRetryListener implements RefreshListener {

    final SupplyListCallBack owner;

    EmptyViewRetryListener(SupplyListCallBack supplyListCallBack) {
        owner = supplyListCallBack;
    }

    @Override
    public void onRefresh() {
        owner.activity.lv_supply_hall.startRefresh();
    }

}
