/*
 * Starts the camera when the photo dialog's submit action is picked. It builds a ".jpg" name from
 * PathUtil.createFileName and creates the "demofleetapp" folder under the base path if it is
 * missing. It then records the full path in the activity's filePath and launches the image-capture
 * intent, with output set to that file and request code 3.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.etms.common.PathUtil;
import com.beldalin.ttsldriver.etms.dialog.PhotoSubmitCallback;

import java.io.File;

class SubmitPhotoListener implements PhotoSubmitCallback {

    final CallBackOrderActivity activity;

    SubmitPhotoListener(CallBackOrderActivity callBackOrderActivity) {
        activity = callBackOrderActivity;
    }

    @Override
    public void onSubmitClick() {
        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        String str1 = PathUtil.createFileName();
        String str2 = str1 + ".jpg";
        // The folder name is appended with no separator, so getBasePath must already end with one.
        File localFile = new File(PathUtil.getBasePath() + "demofleetapp");
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        // The path is kept on the activity because the camera writes the photo to the file named
        // in the "output" extra, not into the result intent.
        activity.filePath = (PathUtil.getBasePath() + "demofleetapp" + File.separator + str2);
        localIntent.putExtra("output", Uri.fromFile(new File(activity.filePath)));
        activity.startActivityForResult(localIntent, 3);
    }
}
