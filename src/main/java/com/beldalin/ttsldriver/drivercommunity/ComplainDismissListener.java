/*
 * When the popup it is attached to is dismissed, this sets the owning activity's window alpha back
 * to 1, making the screen fully opaque again.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ComplainDismissListener implements PopupWindow.OnDismissListener {

    final ComplainClickListener owner;

    ComplainDismissListener(ComplainClickListener activity) {
        this.owner = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = owner.activity.getWindow()
                .getAttributes();
        lp.alpha = 1f;
        owner.activity.getWindow().setAttributes(lp);
    }
}
