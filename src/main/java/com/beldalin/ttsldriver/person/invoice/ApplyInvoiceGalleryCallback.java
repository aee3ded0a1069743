/*
 * Opens the single-photo picker tagged "AplayInvoiceActivity", and the matching receiver checks
 * that tag in the result broadcast so only this screen reacts. A failure to start the picker shows
 * a toast.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class ApplyInvoiceGalleryCallback implements OnAlbumListener {
    final ApplyInvoiceActivity activity;

    ApplyInvoiceGalleryCallback(ApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            // 通过标记区分是哪个页面选择的照片
            PhotoSingleSelectActivity.start(activity.activity, "AplayInvoiceActivity");
            // Swaps the default transition for pop_window_in and an empty exit animation.
            activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相册");
        }
    }
}
