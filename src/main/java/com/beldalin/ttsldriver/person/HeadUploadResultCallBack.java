/*
 * Handles the server reply after a new head photo is submitted. When "s" is "1" it loads headUrl
 * into the fragment's head image, hides the hint image and saves the URL in the session's
 * LogonBean. Any other status, or a failed request, shows a retry toast.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HeadUploadResultCallBack extends RequestCallBack<String> {
    final MyInfoFragment fragment;
    final String headUrl;

    HeadUploadResultCallBack(MyInfoFragment fragment, String headUrl) {
        this.fragment = fragment;
        this.headUrl = headUrl;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = JSONObject.parseObject(responseInfo.result);
            // A missing "s" gives null, which fails this check and falls through to the failure
            // toast.
            if ("1".equals(json.getString("s"))) {
                ToastUtils.show("上传头像成功！");
                BitmapUtils bitmapUtils = new BitmapUtils(fragment.activity);
                bitmapUtils.display(fragment.headImage, headUrl);
                fragment.headHintImage.setVisibility(View.GONE);
                // The LogonBean is read, changed and written back, so the session copy holds the
                // new URL and not only the view.
                LogonBean lb = fragment.userSession.getLogonBean();
                lb.setHeadUrl(headUrl);
                fragment.userSession.setLogonBean(lb);
            } else {
                ToastUtils.show("上传头像失败，请重试！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.show("上传头像失败，请重试！");
    }
}
