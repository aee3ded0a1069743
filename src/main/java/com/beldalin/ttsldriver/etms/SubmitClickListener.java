/*
 * Launches the camera app to capture a photo into a new .jpg file under the sampledriverbeta
 * folder of PathUtil's base path. The full path is stored in activity.filePath so the result for
 * request code 1 can locate the image.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldalin.ttsldriver.etms.dialog.PhotoSubmitCallback;
import com.beldalin.ttsldriver.etms.common.PathUtil;

import java.io.File;

class SubmitClickListener implements PhotoSubmitCallback {
    final UpdateEventActivity activity;

    SubmitClickListener(UpdateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filename = PathUtil.createFileName() + ".jpg";
        File filedirectory = new File(PathUtil.getBasePath() + "sampledriverbeta");

        // The folder is created when absent so that the output file's parent directory exists.
        if (!filedirectory.exists()) {
            filedirectory.mkdirs();
        }
        activity.filePath = PathUtil.getBasePath() + "sampledriverbeta" + File.separator + filename;
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.filePath)));
        activity.startActivityForResult(camera_intent, 1);
    }
}
