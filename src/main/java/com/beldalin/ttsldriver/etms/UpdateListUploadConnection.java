/*
 * Stores the upload service's binder on UpdateListActivity once the bind completes, then at once
 * starts an upload with the activity's current upload fields. Disconnection does nothing, so the
 * earlier binder stays set.
 */
package com.beldalin.ttsldriver.etms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beldalin.ttsldriver.etms.service.UploadBinder;

class UpdateListUploadConnection implements ServiceConnection {
    final UpdateListActivity activity;

    UpdateListUploadConnection(UpdateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the service to return an UploadBinder from its bind.
        activity.binder = (UploadBinder) service;
        activity.binder.startUpload(0, Integer.parseInt(activity.localVersion), activity.staticEventID, activity.uploadPath, activity.uploadFileUrl, activity.file_type);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
