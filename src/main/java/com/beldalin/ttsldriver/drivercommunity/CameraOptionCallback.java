/*
 * Launches the system camera with an output file in the cache directory. The file path is stored
 * in cameraPhotoPath so that the result for request code 2 can find the photo. If the camera
 * cannot be started, a toast is shown.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

/**
 * 相机选项回调
 */
class CameraOptionCallback implements OnCameraListener {
    final DriverHelpActivity activity;

    CameraOptionCallback(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // 指定调用相机拍照后照片的储存路径
            String photoName = "Img_" + System.currentTimeMillis() + ".jpg";
            // Must be set before the camera is launched, because the camera writes the image to
            // this path.
            activity.cameraPhotoPath = CacheDirUtils.getCachePath(activity.activity) + File.separator + photoName;
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.cameraPhotoPath)));
            // Request code 2 separates the camera result from the crop result, which uses code 3.
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
