/*
 * Launches the system camera so that the photo is written to a new file under an HDCImg folder on
 * external storage. The file path is recorded on the activity for whatever handles the result.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.android.util.FileNameGenerator;
import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CameraCaptureListener implements OnCameraListener {
    final MyBillDetailActivity activity;

    CameraCaptureListener(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onChosen() {
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String photoName = "Img_" + FileNameGenerator.generate() + ".jpg";
            File folder = new File(path, "HDCImg");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Stored before launch so that the result for request 8 can find the file; for
            // example, root /sdcard gives /sdcard/HDCImg/Img_<generated>.jpg.
            this.activity.photoPath = path + File.separator + "HDCImg" + File.separator + photoName;
            intent.putExtra("output", Uri.fromFile(new File(this.activity.photoPath)));
            // Any exception thrown above, including the one raised when no camera app can take the
            // intent, ends in the toast below.
            this.activity.startActivityForResult(intent, 8);
        } catch (Exception ex) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
