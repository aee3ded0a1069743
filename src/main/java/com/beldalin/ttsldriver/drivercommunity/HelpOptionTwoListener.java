/*
 * Click handler for a filter option in a popup. It stores filter code "2" on the host activity,
 * starts a list refresh, and then closes the popup if it is still showing.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 筛选：我自己
 */
class HelpOptionTwoListener implements View.OnClickListener {
    final DriverHelpActivity activity;
    final PopupWindow popupWindow;

    HelpOptionTwoListener(DriverHelpActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        activity.filterType = "2";
        activity.listView.startRefresh();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
