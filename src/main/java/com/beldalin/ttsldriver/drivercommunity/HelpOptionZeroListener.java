/*
 * Click handler for a filter option in a popup. It stores filter code "0" on the host activity,
 * starts a list refresh, and then closes the popup if it is still showing.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选：全部
 */
class HelpOptionZeroListener implements View.OnClickListener {
    final DriverHelpActivity activity;
    final PopupWindow popupWindow;

    HelpOptionZeroListener(DriverHelpActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        activity.filterType = "0";
        activity.listView.startRefresh();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
