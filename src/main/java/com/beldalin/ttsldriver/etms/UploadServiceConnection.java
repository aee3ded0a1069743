/*
 * Receives the UploadImageService binding for the receipt screen. It stores the binder on the
 * activity, so later upload messages reuse it, and immediately starts uploading thisLarge for
 * staticEventID with the same arguments the handler callback uses. Disconnects are ignored.
 */
package com.beldalin.ttsldriver.etms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beldalin.ttsldriver.etms.service.UploadBinder;

class UploadServiceConnection implements ServiceConnection {

    final CallBackOrderActivity activity;

    UploadServiceConnection(CallBackOrderActivity callBackOrderActivity) {
        activity = callBackOrderActivity;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The cast requires the service's onBind to return an UploadBinder, or a
        // ClassCastException is thrown.
        activity.binder = (UploadBinder) ibinder;
        String str = activity.thisLarge;
        activity.binder.startUpload(0, Integer.parseInt(activity.localVersion), activity.staticEventID, str, activity.uploadFileUrl, 2);
    }

    public void onServiceDisconnected(ComponentName componentname) {
    }
}
