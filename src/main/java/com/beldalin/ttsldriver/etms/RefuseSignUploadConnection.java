/*
 * Stores the upload binder on the activity when the upload service connects, then starts the
 * upload of the first selected receipt image. It uses the same arguments as the handler callback's
 * direct path.
 */
package com.beldalin.ttsldriver.etms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.service.UploadBinder;

/** After the background upload service is connected, commits the refusal receipt images to upload. */
class RefuseSignUploadConnection implements ServiceConnection {
    final RefuseSignActivity activity;

    RefuseSignUploadConnection(RefuseSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName arg0, IBinder arg1) {
        // Keeping the binder lets later handler messages start uploads directly instead of binding
        // again.
        activity.binder = (UploadBinder) arg1;
        String imagePath = SelectedImages.paths.get(0);
        // This needs at least one selected image and a numeric localVersion, as on the handler
        // path.
        activity.binder.startUpload(0,
                Integer.parseInt(activity.localVersion),
                activity.staticEventID, imagePath,
                activity.uploadFileUrl, 2);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }

}
