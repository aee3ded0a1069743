/*
 * Album handler that opens PhotoMultiSelectActivity from PublishDynamicActivity. It passes
 * mSelectPhotoNum and a caller name, then applies a slide-in transition.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoMultiSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class PhotoPickCallback implements OnAlbumListener {
    final PublishDynamicActivity activity;

    PhotoPickCallback(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            PhotoMultiSelectActivity.start(activity,
                    activity.mSelectPhotoNum, "PublishDynamicActivity");
            activity.overridePendingTransition(R.anim.pop_window_in,
                    R.anim.empty_anim);
        } catch (Exception e) {
            // Any exception while starting the picker shows a toast instead of propagating.
            ToastUtils.show("找不到系统相册");
        }
    }
}
