package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Switches the list to filter "1" and starts a refresh before closing the popup. The reload uses
 * the new filterType.
 */
class SelectFilterOneListener implements View.OnClickListener{
    /**
     * Initializes this listener.
     * @param parent the fragment hosting this.
     * @param popup the popup window to dismiss.
     */
    SelectFilterOneListener(DriverHelpFragment parent,
                                   PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }
    final DriverHelpFragment parent;
    final PopupWindow popup;
    @Override
    public void onClick(View v) {
        parent.filterType = "1";
        parent.listView.startRefresh();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
