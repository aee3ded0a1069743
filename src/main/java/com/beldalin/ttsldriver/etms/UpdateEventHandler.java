/*
 * Handles messages for UpdateEventActivity on the handler's thread. Message 1 uploads the
 * activity's current file through the upload binder, or starts and binds UploadImageService when
 * no binder is held yet. Message 10086 shows the first selected bitmap in the_image. Returning
 * false lets the Handler's own handleMessage run as well.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.service.UploadImageService;

class UpdateEventHandler implements Handler.Callback {
    final UpdateEventActivity activity;

    UpdateEventHandler(UpdateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 1) {
            if (activity.binder != null) {
                String uploadpath = "";
                // file_type chooses the path: 2 uses thisLarge, 3 the audio path and 4 the video
                // path; any other value uploads an empty path.
                if (activity.file_type == 2) {
                    uploadpath = activity.thisLarge;
                } else if (activity.file_type == 3) {
                    uploadpath = activity.audio_path;
                } else if (activity.file_type == 4) {
                    uploadpath = activity.vedio_path;
                }

                activity.binder.startUpload(0, Integer.parseInt(activity.localVersion), UpdateEventActivity.staticEventID, uploadpath, activity.uploadFileUrl,
                        activity.file_type);
            } else {
                activity.intent = new Intent(activity.getApplicationContext(), UploadImageService.class);
                activity.getApplicationContext().startService(activity.intent);
                activity.getApplicationContext().bindService(activity.intent, activity.conn, Context.BIND_AUTO_CREATE);
            }
        }

        if (msg.what == 10086) {
            activity.the_image.setImageBitmap(SelectedImages.bitmaps.get(0));
        }
        return false;
    }
}
