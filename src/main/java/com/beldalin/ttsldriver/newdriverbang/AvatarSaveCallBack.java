/*
 * Handles the server reply to saving a new avatar URL. When status "s" is "1" it broadcasts the
 * header-change action, shows a success toast and writes the new URL into the session's logon
 * bean. Any other status, and an HTTP failure, shows the retry toast instead.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.util.ToastUtils;

class AvatarSaveCallBack extends
        com.lidroid.xutils.http.callback.RequestCallBack<String> {

    /**
     * Constructs this callback object.
     * @param parent the fragment hosting this object.
     * @param imgUrl the image URL of the new avatar.
     */
    AvatarSaveCallBack(DriverHelpFragment parent,
                              String imgUrl) {
        this.parent = parent;
        this.headUrl = imgUrl;
    }
    final DriverHelpFragment parent;
    /**
     * Written into the logon bean only after the server confirms the save.
     */
    final String headUrl;
    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {

        try {
            JSONObject jobj = JSONObject.parseObject(responseInfo.result);
            if ("1".equals(jobj.getString("s"))) {
                parent.activity.sendBroadcast(new Intent(
                        "com.beldalin.ttsldriver.CHANGER_HEADER"));
                ToastUtils.show("上传头像成功！");
                LogonBean logon = parent.userSession.getLogonBean();
                logon.setHeadUrl(headUrl);
                // The bean is read, its head URL is changed, and then it is passed back to
                // setLogonBean so the session gets the updated copy.
                parent.userSession.setLogonBean(logon);
            } else {
                ToastUtils.show("上传头像失败，请重试！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error,
                  String msg) {
        ToastUtils.show("上传头像失败，请重试！");
    }
}
