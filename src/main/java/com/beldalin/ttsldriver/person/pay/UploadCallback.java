/*
 * Handles the reply to a file upload. A JSON "s" of "1" reports success and enables commitButton;
 * any other value asks for a retry; parse errors are only printed. Both callbacks dismiss the
 * progress dialog, but only while it is showing and the host activity is not finishing.
 */
package com.beldalin.ttsldriver.person.pay;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/** 文件上传回调 */
class UploadCallback extends RequestCallBack<String> {

    final CompleteInfoActivity activity;
    final Dialog dialog;

    UploadCallback(CompleteInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(responseInfo.result);
            if ("1".equals(jsonObject.getString("s"))) {
                ToastUtils.show("上传成功！");
                // commitButton is enabled here, after the server confirms the upload.
                activity.commitButton.setEnabled(true);
            } else {
                ToastUtils.show("上传失败，请重试！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Dismissing a dialog whose activity is finishing can throw because its window is
            // gone, so this check guards the dismiss.
            if (dialog.isShowing() && !activity.hostActivity.isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (dialog.isShowing() && !activity.hostActivity.isFinishing()) {
            dialog.dismiss();
        }
        ToastUtils.show("上传失败，请重试！");
    }
}
