/*
 * Handles message 1 by starting the refusal receipt upload of the first selected image. If the
 * activity has no upload binder yet, it starts and binds the upload service instead, and the
 * activity's connection starts the upload once it is bound.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.service.UploadImageService;

/** After refusing to sign, starts uploading the receipt image, binding the upload service first if needed. */
class RefuseSignHandlerCallback implements Handler.Callback{
    final RefuseSignActivity activity;

    RefuseSignHandlerCallback(RefuseSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every other message code is ignored.
        if (msg.what == 1) {
            if (activity.binder != null) {
                // The first selected image path is the one uploaded, so at least one image must
                // already be selected.
                String imagePath = SelectedImages.paths
                        .get(0);
                // localVersion must parse as an int, or parseInt throws NumberFormatException.
                activity.binder.startUpload(
                        0,
                        Integer.parseInt(activity.localVersion),
                        activity.staticEventID, imagePath,
                        activity.uploadFileUrl, 2);
            } else {
                // Starting the service before binding keeps it running after an unbind; the upload
                // itself waits for the connection callback.
                activity.intent = new Intent(
                        activity.getApplicationContext(),
                        UploadImageService.class);
                activity.getApplicationContext().startService(
                        activity.intent);
                activity.getApplicationContext().bindService(
                        activity.intent, activity.conn,
                        Activity.BIND_AUTO_CREATE);
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
