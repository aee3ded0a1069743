/*
 * Launches the system camera for the invoice application screen. Before starting the camera it
 * stores a new cache-directory file path on the activity and tells the capture to write there,
 * using request code 1. If the camera cannot be started, a toast is shown instead.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class ApplyInvoiceCameraCallback implements OnCameraListener {
    final ApplyInvoiceActivity activity;

    ApplyInvoiceCameraCallback(ApplyInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The millisecond timestamp gives each capture its own name, of the form
            // Img_<millis>.jpg.
            String imgName = "Img_" + System.currentTimeMillis() + ".jpg";
            // The path is kept on the activity because the intent carries only the URI and the
            // result arrives back at the activity later.
            activity.pendingPhotoPath = CacheDirUtils.getCachePath(activity.activity) + File.separator + imgName;
            Uri uri = Uri.fromFile(new File(activity.pendingPhotoPath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            ToastUtils.show("找不到系统相机");
        }
    }
}
