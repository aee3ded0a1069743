/*
 * Handles the reply to a head photo upload. On success, the raw response body is passed unparsed,
 * together with the local photo path, to the activity's submitHeadPhoto. A network failure shows a
 * retry toast.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 上传头像
 */
class UploadHeadCallback extends RequestCallBack<String> {
    final DriverHelpActivity activity;
    /**
     * Local path of the uploaded image, passed along unchanged to submitHeadPhoto.
     */
    final String photoPath;

    UploadHeadCallback(DriverHelpActivity activity, String photoPath) {
        this.activity = activity;
        this.photoPath = photoPath;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.submitHeadPhoto(responseInfo.result, photoPath);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show("上传头像失败，请重试！");
    }
}
