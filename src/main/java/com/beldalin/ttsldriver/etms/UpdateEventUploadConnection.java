/*
 * When the upload service binds, stores its UploadBinder on UpdateEventActivity and starts one
 * upload for the event's file. The path comes from file_type: 2 uses thisLarge, 3 uses audio_path,
 * 4 uses vedio_path, and anything else uses an empty string.
 */
package com.beldalin.ttsldriver.etms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beldalin.ttsldriver.etms.service.UploadBinder;

class UpdateEventUploadConnection
        implements ServiceConnection
{

    UpdateEventUploadConnection(UpdateEventActivity updateEventActivity)
    {
        activity = updateEventActivity;
    }

    @Override
    public void  onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.binder = (UploadBinder)ibinder;
        String str = "";
        if(activity.file_type == 2)
        {
            str = activity.thisLarge;
        } else
        {
            if( activity.file_type == 3)
            {
                str = activity.audio_path;
            } else
            {
                if(activity.file_type == 4)
                    str = activity.vedio_path;
            }
        }
        // Relies on staticEventID having been set by a successful submit. localVersion must parse
        // as an integer, or NumberFormatException is thrown here.
        activity.binder.startUpload(0, Integer.parseInt(activity.localVersion), UpdateEventActivity.staticEventID, str, activity.uploadFileUrl, activity.file_type);
    }
    /**
     * The binder field keeps its last value after the service disconnects.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentname) {

    }

    final UpdateEventActivity activity;
}
