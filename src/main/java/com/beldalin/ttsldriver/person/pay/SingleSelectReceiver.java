/*
 * Handles the album-selection broadcast only when its "flag" extra is "CompleteInfoActivity". It
 * then passes the path of the first selected photo to onPhotoCaptured.
 */
package com.beldalin.ttsldriver.person.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoItem;

import java.util.List;

/**
 * 相册选中一张照片后，放进当前照片位并上传
 */
class SingleSelectReceiver extends BroadcastReceiver {
    final CompleteInfoActivity activity;

    SingleSelectReceiver(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("CompleteInfoActivity".equals(intent.getStringExtra("flag"))) {
            List<PhotoItem> photos = AlbumLoader.getSelectedPhotos();
            if (!photos.isEmpty()) {
                activity.onPhotoCaptured(photos.get(0).getPath());
                // The returned selection list is cleared after use, so any selections beyond the
                // first are dropped and the next pick starts empty.
                photos.clear();
            }
        }
    }
}
