/*
 * Handles the result of uploading one invoice photo. The local image file is deleted on success
 * and on failure. On status "1" the returned URL is stored in the photo bean. For a new
 * application (empty invoiceId), the application is submitted once all three required photos have
 * URLs; for an existing invoice, only that photo is updated. Upload progress is combined across
 * several uploads into the activity's shared uploadProgress.
 */
package com.beldalin.ttsldriver.person.invoice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.UploadPhotoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 图片上传响应
 * 
 */
class PhotoUploadCallBack extends RequestCallBack<String> {
	final InvoiceDetailsActivity activity;
	final File file;
	final UploadPhotoBean photoBean;

	PhotoUploadCallBack(InvoiceDetailsActivity activity, File ımgFile, UploadPhotoBean bean) {
		this.activity = activity;
		this.file = ımgFile;
		this.photoBean = bean;
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		// The file is deleted before the reply is checked, so a rejected upload also loses its
		// local copy.
		if (file != null && file.exists())
			file.delete();
		JSONObject json = JSON.parseObject(arg0.result);
		if (json.containsKey("status") && "1".equals(json.getString("status"))) {
			if (!TextUtils.isEmpty(json.getString("imgurl")))
				photoBean.setUrl(json.getString("imgurl"));
			// With three concurrent uploads, whichever finishes last sees all three URLs set and
			// triggers the submit.
			if (TextUtils.isEmpty(activity.invoiceId)) {
				if (!TextUtils.isEmpty(activity.businessLicensePhoto.getUrl())
						&& !TextUtils.isEmpty(activity.taxRegistrationPhoto.getUrl())
						&& !TextUtils.isEmpty(activity.bankPermitPhoto.getUrl())) {
					activity.submitApply();
				}
			} else {
				activity.updatePhoto(photoBean);
			}
		} else {
			// A rejected upload resets the applying state and submits nothing.
			activity.setApplyState(false);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean ıscurrent) {
		if (ıscurrent) {
			// 多张图片上传时按张数累计总进度
			int pro = (int) (100 * current / total / activity.uploadCount);
			if (activity.uploadCount > 1) {
				activity.uploadProgress = pro + activity.uploadProgress * (activity.uploadCount - 1) / activity.uploadCount;
			} else {
				activity.uploadProgress = pro;
			}
			activity.progressBar.setProgress(activity.uploadProgress);
		}
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		if (file != null && file.exists())
			file.delete();
		activity.setApplyState(false);
	}
}
