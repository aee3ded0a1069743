/*
 * Runnable that starts an upload for each adapter photo whose path is non-empty and not yet in
 * photoUpList.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.os.Handler;

import com.beldalin.ttsldriver.bean.DyPhBean;
import com.beldalin.ttsldriver.util.StringUtils;

class PhotoUploadTask implements Runnable {
    final PublishDynamicActivity activity;
    final Handler handler;

    PhotoUploadTask(PublishDynamicActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // With one entry or none, nothing is uploaded and what=2 makes the handler call
        // photoCallBack at once.
        if (activity.adapter.getPhotos().size() > 1) {
            for (DyPhBean bean : activity.adapter.getPhotos()) {
                if (StringUtils.isEmptyOrNull(bean
                        .getPhotoPath())) {
                    continue;
                }
                // Paths already confirmed are skipped, so running this again uploads only photos
                // not yet in photoUpList.
                if (activity.photoUpList.contains(bean
                        .getPhotoPath())) {
                    continue;
                }
                activity.photoUpLoad(bean.getPhotoPath(),
                        handler);
            }
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
