/*
 * Handles the server's reply after a new head photo URL has been submitted. On status "1" it hides
 * the dynamic prompt text, sends a CHANGER_HEADER broadcast and stores the URL in the session's
 * logon data. Any other status shows a retry toast.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 保存头像
 */
class HeadPhotoSaveCallback extends RequestCallBack<String> {
    final DriverHelpActivity activity;
    /**
     * URL that becomes the user's head photo once the server confirms the change.
     */
    final String headUrl;

    HeadPhotoSaveCallback(DriverHelpActivity activity, String headUrl) {
        this.activity = activity;
        this.headUrl = headUrl;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject returnJson = JSONObject.parseObject(responseInfo.result);
            String s = returnJson.getString("s");
            if ("1".equals(s)) {
                activity.dynamicText.setVisibility(View.GONE);
                activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.CHANGER_HEADER"));
                ToastUtils.show("上传头像成功！");
                //保存到session
                LogonBean bean = activity.driverSession.getLogonBean();
                // The bean is written back through setLogonBean so that the session holds the new
                // URL.
                bean.setHeadUrl(headUrl);
                activity.driverSession.setLogonBean(bean);
            } else {
                ToastUtils.show("上传头像失败，请重试！");
            }
        } catch (Exception e) {
            // Parse errors are only logged, and no toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show("上传头像失败，请重试！");
    }
}
