/*
 * Starts the system image-capture activity when the camera option is chosen. It points the capture
 * output at a new JPEG path in the app cache directory and records that path on the activity, so
 * the result can be found later.
 */
package com.beldalin.ttsldriver.register;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CameraCallback implements OnCameraListener {
    final AuthenticActivity activity;

    CameraCallback(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            String str = "Img_" + System.currentTimeMillis() + '.' + "jpg";
            // The path is stored before launch, e.g. <cache>/Img_<millis>.jpg, and it stays set
            // even if starting the camera then fails.
            activity.currentPhotoPath = CacheDirUtils.getCachePath(activity) + File.separator + str;
            File localFile2 = new File(activity.currentPhotoPath);
            Uri localUri = Uri.fromFile(localFile2);
            localIntent.putExtra("output", localUri);
            // Request code 1 marks this capture in the activity's result handling.
            activity.startActivityForResult(localIntent, 1);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
