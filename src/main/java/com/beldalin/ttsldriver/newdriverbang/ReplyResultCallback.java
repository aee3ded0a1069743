/*
 * Processes the result of a reply submission. Whatever the outcome, it first closes the dialog and
 * clears the input, then reads the JSON field s. A value of 1 stores rpc as repCount and passes
 * the gzip-decompressed rep to initRepData, 2 passes auth to AuthDialogHelper, and any other value
 * toasts m. Parse and decompress errors are only printed.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 回复结果回调
 */
class ReplyResultCallback implements com.beldalin.ttsldriver.drivercommunity.ReplyResultCallback {
    final SmallPicActivity owner;
    final Dialog dialog;

    ReplyResultCallback(SmallPicActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onResult(String result) {
        LogUtils.printOut("回复返回-->>", result);
        // Dismissing and clearing happen before parsing, so they still run when the body is not
        // valid JSON.
        dialog.dismiss();
        // 清空评论
        owner.et_reply.setText("");
        owner.et_reply.setHint("点击回复...");
        try {
            JSONObject json = JSON.parseObject(result);
            String resultFlag = json.getString("s");
            if ("1".equals(resultFlag)) {
                owner.repCount = json.getString("rpc"); // 回复总数
                String replyStr = json.getString("rep"); // 回复数据
                String comUnzip = GzipStringUtils.decompress(replyStr);
                owner.initRepData(comUnzip);
            } else if ("2".equals(resultFlag)) {
                AuthDialogHelper.handleAuthStatus(owner.mContext, json.getString("auth"));
            } else {
                ToastUtils.show(json.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
