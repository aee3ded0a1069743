/*
 * First step of a head-photo upload. On success it passes the upload response text and the local
 * file path to MyInfoFragment.submitHeadInfo; on failure it shows a retry toast.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HeadUploadCallBack extends RequestCallBack<String> {
    final MyInfoFragment fragment;
    final String filePath;

    HeadUploadCallBack(MyInfoFragment fragment, String filePath) {
        this.fragment = fragment;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // filePath was stored at construction, so the fragment knows which local image this
        // response belongs to.
        fragment.submitHeadInfo(responseInfo.result, filePath);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show("上传头像失败，请重试！");
    }
}
