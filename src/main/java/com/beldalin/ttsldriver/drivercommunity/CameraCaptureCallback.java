/*
 * Launches the system camera when the camera option is chosen. The camera is told to write the
 * photo to a new JPEG in an HDCImg folder on external storage. The full path is stored in the
 * activity's photoPath before the capture activity starts with request code 8.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CameraCaptureCallback implements OnCameraListener {
    final PublishDynamicActivity activity;

    CameraCaptureCallback(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            String baseFolder = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = "Img_" + com.android.util.FileNameGenerator.generate() + ".jpg";
            File outputDir = new File(baseFolder, "HDCImg");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            // The path is stored on the activity before launch, so the result handling for request
            // 8 can find the file from this field.
            activity.photoPath = baseFolder + File.separator + "HDCImg"
                    + File.separator + fileName;
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(activity.photoPath)));
            activity.startActivityForResult(cameraIntent, 8);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
