package com.beldalin.ttsldriver.register;

import android.os.Message;

import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/*
	图片上传回调
*/
class PhotoUploadCallBack extends RequestCallBack<String> {
	final AuthenticActivity activity;
	final UploadPhotoBean photoBean;
	final File file;
	private int lastProgress = 0;

	PhotoUploadCallBack(AuthenticActivity activity, UploadPhotoBean photoBean, File file) {
		this.activity = activity;
		this.photoBean = photoBean;
		this.file = file;
	}

	@Override
	public void onSuccess(ResponseInfo<String> stringResponseInfo) {
		activity.submitPhotoResult(photoBean, stringResponseInfo.result);
		if (file != null && file.exists()) {
			// 删除源文件
			file.delete();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// 更新进度条
		if (isUploading) {
			int progress = (int) ((current * 100) / total) / 3;
			activity.photoIndex += progress - lastProgress;
			lastProgress = progress;
			activity.loadingBar.setProgress(activity.photoIndex);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		if (file != null && file.exists()) {
			// 删除源文件
			file.delete();
		}
		// 提交失败
		Message msg = Message.obtain();
		msg.what = photoBean.photoType;
		msg.obj = false;
		activity.handler.sendMessage(msg);
	}
}
