/*
 * Click listener that closes the given popup window if it is still showing; a null popup or one
 * already closed is ignored.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 点击弹窗消失
 */
class PopupDismissClickListener implements View.OnClickListener {
    final DriverHelpActivity activity;
    final PopupWindow popupWindow;

    PopupDismissClickListener(DriverHelpActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
