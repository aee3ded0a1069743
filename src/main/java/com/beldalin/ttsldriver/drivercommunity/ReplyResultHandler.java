/*
 * Processes the server reply to a sent comment. The dialog is closed and the reply field reset
 * before parsing, so both happen even if the body cannot be read. On status "1" it updates the
 * matching post's reply count and latest replies, or refreshes the whole list when no reply data
 * comes back. Status "2" goes to auth handling, and any other status shows the server's "m"
 * message.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class ReplyResultHandler implements ReplyResultCallback {
    final DriverHelpActivity activity;
    final Dialog dialog;
    /**
     * The reply being answered; its tId locates the post to update.
     */
    final ReplyBean reply;

    ReplyResultHandler(DriverHelpActivity activity, Dialog dialog, ReplyBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.reply = bean;
    }

    @Override
    public void onResult(String responseStr) {
        dialog.dismiss();
        activity.replyEditText.setText("");
        activity.replyEditText.setHint("点击回复...");
        try {
            JSONObject returnJson = JSON.parseObject(responseStr);
            if ("1".equals(returnJson.getString("s"))) {
                // An empty "rep" leads to a full refresh instead of an update in place.
                if (!StringUtils.isEmptyOrNull(returnJson.getString("rep"))) {
                    //展示新的数据
                    for (DriverCommunityBean bean : activity.communityList) {
                        if (bean.gettId().equals(reply.gettId())) {
                            bean.setRpCt(returnJson.getString("rpc"));
                            // "rpc" is stored as received, while "rep" is compressed and has to be
                            // decompressed first.
                            bean.setRep(GzipStringUtils.decompress(returnJson.getString("rep")));
                            activity.communityAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    activity.listView.startRefresh();
                }
            } else if ("2".equals(returnJson.getString("s"))) {
                AuthDialogHelper.handleAuthStatus(activity.activity, returnJson.getString("auth"));
            } else {
                ToastUtils.show(returnJson.getString("m"));
            }
        } catch (Exception e) {
            // Parse failures are only logged.
            e.printStackTrace();
        }
    }
}
