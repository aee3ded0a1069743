/*
 * Starts the system camera for CompleteInfoActivity and asks it to save the image to a timestamped
 * file in an HDCImg folder on external storage. The path is stored in activity.pendingPhotoPath
 * before the launch, and request code 1 identifies the result.
 */
package com.beldalin.ttsldriver.person.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.android.util.TimeUtils;
import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CaptureAction implements OnCameraListener {
    final CompleteInfoActivity activity;

    CaptureAction(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

            Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
            String pic_id = TimeUtils.getTimestamp();
            String imgName = "Img_" + pic_id + ".jpg";
            // mkdirs creates the folder if needed; its result is not checked.
            File tmpFile = new File(sdCardPath, "HDCImg");
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            }
            activity.pendingPhotoPath = sdCardPath + File.separator + "HDCImg" + File.separator + imgName;
            Uri uri = Uri.fromFile(new File(activity.pendingPhotoPath));
            // "output" is the key of MediaStore.EXTRA_OUTPUT, which tells the camera app where to
            // write the full-size image.
            camera.putExtra("output", uri);
            activity.startActivityForResult(camera, 1);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
