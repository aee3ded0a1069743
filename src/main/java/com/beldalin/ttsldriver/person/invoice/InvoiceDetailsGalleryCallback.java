/*
 * Opens the single-photo picker tagged "InvoiceDetailsActivity", so that InvoiceDetailsReceiver
 * handles only picks made from this screen. A start failure shows a toast.
 */
package com.beldalin.ttsldriver.person.invoice;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class InvoiceDetailsGalleryCallback implements OnAlbumListener {
    final InvoiceDetailsActivity activity;

    InvoiceDetailsGalleryCallback(InvoiceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            PhotoSingleSelectActivity.start(activity.activity, "InvoiceDetailsActivity");
            // Uses pop_window_in as the enter animation and empty_anim as the exit animation.
            activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相册");
        }
    }
}
