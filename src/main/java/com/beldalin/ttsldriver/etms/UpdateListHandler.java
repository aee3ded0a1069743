/*
 * On message 1, uploads the file described by UpdateListActivity's uploadPath, file_type and
 * uploadFileUrl through the held upload binder. When no binder is held yet, it starts
 * UploadImageService and binds to it with the activity's conn. Other messages are ignored, and
 * returning false lets the Handler's own handleMessage run.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.etms.service.UploadImageService;

class UpdateListHandler implements Handler.Callback {
    final UpdateListActivity activity;

    UpdateListHandler(UpdateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 1) {
            if (activity.binder != null) {
                activity.binder.startUpload(0, Integer.parseInt(activity.localVersion), activity.staticEventID, activity.uploadPath, activity.uploadFileUrl, activity.file_type);
            } else {
                activity.intent = new Intent(activity.getApplicationContext(), UploadImageService.class);
                activity.getApplicationContext().startService(activity.intent);
                activity.getApplicationContext().bindService(activity.intent, activity.conn, Context.BIND_AUTO_CREATE);
            }
        }

        return false;
    }
}
