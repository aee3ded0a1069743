/*
 * Starts the system camera so the shot is written to a new JPEG under the HDCImg folder of
 * external storage, recording that path on the activity first.
 */
package com.beldalin.ttsldriver.grad;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CameraActionListener implements OnCameraListener {
    final CompleteBillActivity activity;

    CameraActionListener(CompleteBillActivity paramCompleteBillActivity) {
        this.activity = paramCompleteBillActivity;
    }

    public void onChosen() {
        try {
            String str1 = Environment.getExternalStorageDirectory().getAbsolutePath();
            Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            String str2 = "Img_" + com.android.util.FileNameGenerator.generate() + ".jpg";
            File localFile = new File(str1, "HDCImg");
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            // The path is saved on the activity before launch, since the camera writes to this
            // file and the result comes back later under request code 8.
            this.activity.photoPath = (str1 + File.separator + "HDCImg" + File.separator + str2);
            localIntent.putExtra("output", Uri.fromFile(new File(this.activity.photoPath)));
            this.activity.startActivityForResult(localIntent, 8);
        } catch (Exception localException) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
