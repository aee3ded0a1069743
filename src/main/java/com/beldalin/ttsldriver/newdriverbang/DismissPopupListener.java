package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click handler that closes the given popup. A null popup or one that is already closed is
 * ignored.
 */
class DismissPopupListener implements View.OnClickListener {

    /**
     * Initializes this listener.
     * @param parent the fragment hosting this.
     * @param popup the popup window to dismiss.
     */
    DismissPopupListener(DriverHelpFragment parent,
                                PopupWindow popup) {
        this.parent = parent;
        this.popup = popup;
    }
    final DriverHelpFragment parent;
    final PopupWindow popup;
    @Override
    public void onClick(View v) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
