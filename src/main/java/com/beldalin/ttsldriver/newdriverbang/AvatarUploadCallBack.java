package com.beldalin.ttsldriver.newdriverbang;

import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * This is the first step of changing the avatar. The upload reply and the intended image URL go to
 * the fragment, which decides what happens next.
 */
class AvatarUploadCallBack extends com.lidroid.xutils.http.callback.RequestCallBack<String> {

    /**
     * Constructs this callback object.
     * @param parent the fragment hosting this object.
     * @param imgUrl the image URL of the new avatar.
     */
    AvatarUploadCallBack(DriverHelpFragment parent,
                                String imgUrl) {
        this.parent = parent;
        this.imgUrl = imgUrl;
    }
    final DriverHelpFragment parent;
    final String imgUrl;
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        parent.uploadHeadResult(responseInfo.result, imgUrl);
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error,
                  String msg) {
        ToastUtils.show("上传头像失败，请重试！");
    }
}
