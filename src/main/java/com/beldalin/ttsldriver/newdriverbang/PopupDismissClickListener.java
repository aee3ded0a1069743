/*
 * Sets the fragment's filter type to "3", starts the list refresh, and then dismisses the popup if
 * it is still showing. A null popup is tolerated.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
    final DriverHelpFragment host;
    final PopupWindow popupWindow;

    PopupDismissClickListener(DriverHelpFragment host, PopupWindow popupWindow) {
        this.host = host;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        host.filterType = "3";
        host.listView.startRefresh();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
