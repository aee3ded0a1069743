/*
 * When the camera option is chosen, builds a timestamped jpg path in the cache directory and
 * stores it in the activity's cameraPhotoPath. It then starts the system camera with that file as
 * the output under request code 1, so the result can be read from that path. If the camera cannot
 * be started, a toast is shown.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CameraLaunchAction implements OnCameraListener {
    final ApplyGiftActivity activity;

    CameraLaunchAction(ApplyGiftActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChosen() {
        try{
            Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String s = "Img_" + System.currentTimeMillis() + ".jpg";
            activity.cameraPhotoPath = CacheDirUtils.getCachePath(activity.activity) + File.separator + s;
            intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(activity.cameraPhotoPath)));
            activity.startActivityForResult(intentPhoto, 1);
        }catch(Exception e){
            ToastUtils.show("找不到系统相机");
        }
    }
}
