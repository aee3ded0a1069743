/*
 * Finishes one photo upload. On success, the photo type and the server's response text go to
 * CompleteInfoActivity.uploadImageInfo; on failure, a retry toast is shown.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Dialog;

import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 照片传到图片服务器后，把结果登记到运单
 */
class UploadImageCallback extends RequestCallBack<String> {
    final CompleteInfoActivity activity;
    final String photoType;
    final File file;
    final Dialog dialog;

    UploadImageCallback(CompleteInfoActivity activity, String photoType, File file, Dialog dialog) {
        this.activity = activity;
        this.photoType = photoType;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The local file is deleted and the dialog dismissed on both outcomes, so a retry needs a
        // newly produced file.
        file.delete();
        dialog.dismiss();
        activity.uploadImageInfo(photoType, responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        file.delete();
        dialog.dismiss();
        ToastUtils.show("上传失败，请重试！");
    }
}
