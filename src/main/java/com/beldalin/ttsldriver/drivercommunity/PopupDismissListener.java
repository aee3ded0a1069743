/*
 * Handles a tap in DriverHelpActivity's popup. It sets filterType to "3", starts a refresh of the
 * list, and closes the popup if it is still showing.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements android.view.View.OnClickListener {
    final DriverHelpActivity activity;
    final PopupWindow popupWindow;

    PopupDismissListener(DriverHelpActivity driverhelpactivity, PopupWindow popupwindow) {
        super();
        activity = driverhelpactivity;
        popupWindow = popupwindow;
    }

    @Override
    public void onClick(View view) {
        activity.filterType = "3";
        activity.listView.startRefresh();
        if(popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
