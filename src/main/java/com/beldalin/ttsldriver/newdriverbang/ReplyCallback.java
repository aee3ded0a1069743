/*
 * Handles the result of posting a reply. It first dismisses the dialog and resets the reply box.
 * On status "1" it copies the reply count and the decompressed reply text into the matching topic
 * in dynamicList. If the "rep" field is empty it triggers the list's refresh instead. Status "2"
 * goes to the auth helper, and any other status shows the server's "m" message.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.drivercommunity.ReplyResultCallback;
import com.beldalin.ttsldriver.util.GzipStringUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class ReplyCallback implements ReplyResultCallback {

    /**
     * Initializes this callback object.
     * @param parent the host fragment.
     * @param dialog the loading dialog that should be hidden.
     * @param reply the entity representing the reply data.
     */
    ReplyCallback(DriverHelpFragment parent,
                         Dialog dialog, ReplyBean reply) {
        this.parent = parent;
        this.dialog = dialog;
        this.reply = reply;
    }
    final DriverHelpFragment parent;
    final Dialog dialog;
    final ReplyBean reply;
    @Override
    public void onResult(String result) {
        // Done before parsing, so the dialog closes and the input clears even when the result
        // cannot be parsed.
        dialog.dismiss();
        parent.replyEditText.setText("");
        parent.replyEditText.setHint("点击回复...");
        try {
            JSONObject obj = JSON.parseObject(result);
            if ("1".equals(obj.getString("s"))) {
                String da = obj.getString("rep");
                if (!StringUtils.isEmptyOrNull(da)) {
                    for (DriverCommunityBean dubg : parent.dynamicList) {
                        // Only the first bean whose tId matches the reply's tId is updated, and
                        // the adapter is notified once.
                        if (dubg.gettId().equals(reply.gettId())) {
                            dubg.setRpCt(obj.getString("rpc"));
                            dubg.setRep(GzipStringUtils.decompress(da));
                            parent.dynamicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // With no reply payload, the whole list is refreshed instead of one item being
                    // patched.
                    parent.listView.startRefresh();
                }
            }else if("2".equals(obj.getString("s"))){
                AuthDialogHelper.handleAuthStatus(parent.activity, obj.getString("auth"));
            } else {
                ToastUtils.show(obj.getString("m"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
