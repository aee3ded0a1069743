package com.beldalin.ttsldriver.register;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/*
	图片提交结果回调
*/
class PhotoVerifyCallBack extends RequestCallBack<String> {
	final AuthenticActivity activity;
	final UploadPhotoBean photoBean;

	PhotoVerifyCallBack(AuthenticActivity activity, UploadPhotoBean photoBean) {
		this.activity = activity;
		this.photoBean = photoBean;
	}

	@Override
	public void onSuccess(ResponseInfo<String> stringResponseInfo) {
		try {
			JSONObject jsonObject = JSONObject.parseObject(stringResponseInfo.result);
			if (!"1".equals(jsonObject.getString("s"))) { // 提交失败
				Message msg = Message.obtain();
				msg.what = photoBean.photoType;
				msg.obj = false;
				activity.handler.sendMessage(msg);
			} else { // 提交成功

				Message msg = Message.obtain();
				msg.what = photoBean.photoType;
				msg.obj = true;
				photoBean.isUpload = true;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Message msg = Message.obtain();
			msg.what = photoBean.photoType;
			msg.obj = false;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		// 提交失败
		Message msg = Message.obtain();
		msg.what = photoBean.photoType;
		msg.obj = false;
		activity.handler.sendMessage(msg);
	}
}
