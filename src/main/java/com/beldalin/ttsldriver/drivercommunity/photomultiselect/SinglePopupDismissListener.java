/*
 * Whenever the popup this listener is attached to is dismissed, the single-select screen's mask
 * view is hidden again.
 */
package com.beldalin.ttsldriver.drivercommunity.photomultiselect;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 相册列表关闭时去掉遮罩
 */
class SinglePopupDismissListener implements PopupWindow.OnDismissListener {
    final PhotoSingleSelectActivity activity;

    SinglePopupDismissListener(PhotoSingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.maskView.setVisibility(View.GONE);
    }
}
