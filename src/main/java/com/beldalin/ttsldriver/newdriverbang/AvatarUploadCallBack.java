package com.beldalin.ttsldriver.newdriverbang;

import com.beldalin.ttsldriver.util.ToastUtils;

class AvatarUploadCallBack extends com.lidroid.xutils.d.a.d<String> {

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
    public void a(com.lidroid.xutils.d.h<String> responseInfo) {
        parent.uploadHeadResult(responseInfo.a, imgUrl);
    }

    @Override
    public void a(com.lidroid.xutils.c.b_2 error,
                  String msg) {
        ToastUtils.show("上传头像失败，请重试！");
    }
}
