/*
 * Drives the image upload from messages on the receipt screen's handler. Message 1 starts
 * uploading thisLarge for staticEventID through the bound UploadBinder. If no binder exists yet,
 * message 1 starts and binds UploadImageService instead, and UploadServiceConnection begins the
 * upload once connected. Message 10086 calls updateImage.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.etms.service.UploadImageService;

class UploadHandlerCallback implements Handler.Callback {

    final CallBackOrderActivity activity;

    UploadHandlerCallback(CallBackOrderActivity callBackOrderActivity) {
        activity = callBackOrderActivity;
    }

    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            if (message.what == 10086) {
                activity.updateImage();
            }
        } else if (activity.binder != null) {
            String str = activity.thisLarge;
            // localVersion must parse as an int, or this throws NumberFormatException.
            activity.binder.startUpload(0, Integer.parseInt(activity.localVersion), activity.staticEventID, str, activity.uploadFileUrl, 2);
        } else {
            activity.intent = new Intent(activity.getApplicationContext(), UploadImageService.class);
            activity.getApplicationContext().startService(activity.intent);
            // Flag 1 is Context.BIND_AUTO_CREATE; conn receives the binder when the service
            // connects.
            activity.getApplicationContext().bindService(activity.intent, activity.conn, 1);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
