/*
 * Reacts to message code 1 by uploading the first selected image path. If the upload binder is
 * already held, it calls startUpload directly; otherwise it starts and binds UploadImageService,
 * and BinderConnection performs the same upload once connected. Returning false lets the Handler's
 * own handleMessage run as well.
 */
package com.beldalin.ttsldriver.etms;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.etms.service.UploadImageService;

class UploadMessageCallback implements Handler.Callback {
	final AcceptGoodsEditActivity activity;
	UploadMessageCallback(AcceptGoodsEditActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		int what = msg.what;
		if (what == 1) {
			// 上传
			if (activity.binder != null) {
				// Needs at least one entry in SelectedImages.paths; only index 0 is uploaded.
				String path = SelectedImages.paths.get(0);
				activity.binder.startUpload(0, activity.localVersion, activity.staticEventID, path, activity.uploadFileUrl, 2);
			} else {
				// 服务还没有绑定
				activity.intent = new Intent(activity.getApplicationContext(), UploadImageService.class);
				// The service is started as well as bound, so it keeps running after the binding
				// is released.
				activity.getApplicationContext().startService(activity.intent);
				activity.getApplicationContext().bindService(activity.intent, activity.conn, Service.BIND_AUTO_CREATE);
			}
		}
		return false;
	}
}
