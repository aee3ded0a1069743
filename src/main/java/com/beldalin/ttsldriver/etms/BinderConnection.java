/*
 * Receives the upload service's binder once bindService connects and stores it on the activity for
 * later uploads. It then starts uploading the first selected image path at once, using the
 * activity's version, event ID and upload URL.
 */
package com.beldalin.ttsldriver.etms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.service.UploadBinder;

class BinderConnection implements ServiceConnection{
	final AcceptGoodsEditActivity activity;
	BinderConnection(AcceptGoodsEditActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.binder = (UploadBinder) service;
		// Assumes at least one path is selected; an empty SelectedImages.paths throws here.
		String path = SelectedImages.paths.get(0);
		activity.binder.startUpload(0, activity.localVersion, activity.staticEventID, path, activity.uploadFileUrl, 2);
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}
}
