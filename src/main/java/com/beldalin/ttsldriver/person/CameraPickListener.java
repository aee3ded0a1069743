/*
 * Starts the system camera for MyInfoFragment and asks it to write the picture to a JPEG in the
 * app cache directory. The file name carries a timestamp, and its path is kept in
 * fragment.photoPath for when the result returns.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CameraPickListener implements OnCameraListener {
    final MyInfoFragment fragment;

    CameraPickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChosen() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String fileName = "Img_" + System.currentTimeMillis() + ".jpg";
            // photoPath is set before launching so that the fragment can find the file when the
            // result arrives. The millisecond timestamp gives each capture its own file name.
            fragment.photoPath = FileUtils.getCacheDir(fragment.activity) + File.separator + fileName;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fragment.photoPath)));
            // The camera is started from the fragment, so its result comes back to the fragment
            // with request code 1.
            fragment.startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
