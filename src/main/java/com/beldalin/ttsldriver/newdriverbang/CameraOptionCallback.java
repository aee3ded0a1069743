/*
 * When the camera option is chosen, starts the system capture intent under request code 2 with a
 * new cache-file path as output, and keeps that path on the activity in mHeadPhoto.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldalin.ttsldriver.dialog.OnCameraListener;
import com.beldalin.ttsldriver.util.CacheDirUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.File;

class CameraOptionCallback implements OnCameraListener {
	final NewDriverBangAcitivity activity;

	CameraOptionCallback(NewDriverBangAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChosen() {
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			String filePath = "Img_" + System.currentTimeMillis() + ".jpg";
			// The path is saved on the activity before launch so it is still at hand after the
			// camera returns; the millisecond timestamp gives each capture its own file name.
			activity.mHeadPhoto = CacheDirUtils.getCachePath(activity.mActivity)
					+ File.separator + filePath;
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(activity.mHeadPhoto)));
			activity.startActivityForResult(intent, 2);
		} catch (Exception e) {
			ToastUtils.show("找不到系统相机");
		}
	}
}
