/*
 * Handles the server reply to a posted reply. Before parsing, the dialog is closed, the reply
 * target is reset to repBean and the input is cleared, so these happen for every outcome. Status 1
 * updates the reply count, rebuilds the reply data and may broadcast ACTION_THEME_REPLY. Status 2
 * goes to AuthDialogHelper. Other statuses show the server message.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.IOException;

class ReplyResultCallBack implements ReplyResultCallback { // 回复结果回调

    final DynamicDescActivity activity;

    ReplyResultCallBack(DynamicDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String result) {
        activity.dialog.dismiss();
        activity.comBean = activity.repBean;
        activity.et_reply.setText("");
        activity.et_reply.setHint("点击回复...");
        JSONObject jo_true;
        try {
            jo_true = JSON.parseObject(result);
            // Because this return comes after the reset above, a null parse result leaves a
            // cleared input box and no toast.
            if (jo_true == null)
                return;
            if ("1".equals(jo_true.getString("s"))) {
                activity.repCount = jo_true.getString("rpc");
                activity.tv_reply.setText("回复" + jo_true.getString("rpc"));
                // The "rep" field is compressed. Decompression can throw IOException, which is
                // only printed.
                String rep = GzipStringUtils.decompress(jo_true
                        .getString("rep"));
                activity.initRepData(rep);
                // The broadcast goes out only when syncToList returns a non-empty string. That
                // string becomes its rep extra, alongside tId and the new count.
                String temp = activity.syncToList(rep);
                if (!StringUtils.isEmptyOrNull(temp)) {
                    Intent intent = new Intent(
                            "com.beldalin.ttsldriver.ACTION_THEME_REPLY")
                            .putExtra("tId", activity.tId)
                            .putExtra("replyCount", "" + activity.repCount)
                            .putExtra("rep", temp);
                    activity.sendBroadcast(intent);
                }
            } else if ("2".equals(jo_true.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(
                        activity.mContext, jo_true.getString("auth"));
            } else
                ToastUtils.show(jo_true.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
