/*
 * Passes the raw reply of a picture upload, together with the URL given at construction, to the
 * activity's uploadPicCompleteCallback, or shows a failure toast if the request fails.
 */
package com.beldalin.ttsldriver.newdriverbang;

import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadPicCallBack extends RequestCallBack<String> {
	final NewDriverBangAcitivity activity;

	UploadPicCallBack(NewDriverBangAcitivity activity ,String url) {
		this.activity = activity;
		this.url = url;
	}

	final String url;

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.uploadPicCompleteCallback(response.result, url);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Uses the same failure text as the head photo upload.
		ToastUtils.show("上传头像失败，请重试！");
	}
}
