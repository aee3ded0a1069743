/*
 * Opens the single-photo picker when the album option is chosen. The request is tagged with
 * "DriverHelpActivity", so HelpBroadcastReceiver handles only the SINGLE_SELECT_OK broadcast meant
 * for this screen. If the picker cannot be started, a toast is shown.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 相册选项回调
 */
class AlbumOptionCallback implements OnAlbumListener {
    final DriverHelpActivity activity;

    AlbumOptionCallback(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            PhotoSingleSelectActivity.start(activity.activity, "DriverHelpActivity");
            // Slides the picker in while the empty animation keeps this screen still.
            activity.activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相册");
        }
    }
}
