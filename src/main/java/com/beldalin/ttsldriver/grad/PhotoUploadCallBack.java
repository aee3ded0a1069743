/*
 * Turns the reply to a photo upload into a single dealPhoto call on the activity: true only when
 * status "s" is "1", false for every other status, parse error or network failure.
 */
package com.beldalin.ttsldriver.grad;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.FileBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 运单照片上传CallBack
 */
class PhotoUploadCallBack extends AjaxCallBack {

    final CompleteBillActivity activity;
    final FileBean bean;

    PhotoUploadCallBack(CompleteBillActivity activity, FileBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((String)t);
    }

    public void handleResponse(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = JSON.parseObject(result);
            if ("1".equals(json.getString("s"))) {
                // 上传成功
                activity.dealPhoto(true, bean);
            } else if("2".equals(json.getString("s"))){
                //需要重新认证
                AuthDialogHelper.handleAuthStatus(activity.context, json.getString("auth"));
                // Status "2" first hands the auth field to AuthDialogHelper, then still marks the
                // photo as failed.
                activity.dealPhoto(false, bean);
            }else {
                activity.dealPhoto(false, bean);
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            // A reply fastjson cannot parse is treated as a failed upload, the same as a network
            // failure.
            activity.dealPhoto(false, bean);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // The parent's failure handling runs before the slot is marked as failed.
        super.onFailure(t, strMsg);
        activity.dealPhoto(false, bean);
    }
}
