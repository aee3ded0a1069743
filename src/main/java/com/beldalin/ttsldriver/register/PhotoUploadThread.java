package com.beldalin.ttsldriver.register;

import android.os.Message;

import com.beldalin.ttsldriver.bean.UploadPhotoBean;

/*
	图片上传线程
*/
class PhotoUploadThread extends Thread {
	final AuthenticActivity activity;

	PhotoUploadThread(AuthenticActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.photoList.size(); i++) {
			UploadPhotoBean bean = activity.photoList.get(i);
			// 没有修改或者已经上传
			if ((!bean.isModify) || bean.isUpload) {
				Message msg = Message.obtain();
				msg.what = bean.photoType;
				msg.obj = true;
				activity.handler.sendMessage(msg);
			} else { // 修改过且尚未上传
				activity.uploadPhoto(bean);
			}
		}
	}
}
