/*
 * Sends the bottom reply. It closes the dialog if it is showing, then passes the trimmed text of
 * et_reply to toReply along with the stored ReplyBean and position.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;
import android.view.View;

import com.beldalin.ttsldriver.bean.ReplyBean;

/**
 * 底部回复点击监听器
 */
class SendReplyClickListener implements View.OnClickListener {
    final SmallPicActivity owner;
    final Dialog dialog;
    final ReplyBean reply;
    final int position;

    SendReplyClickListener(SmallPicActivity owner, Dialog dialog, ReplyBean reply, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.reply = reply;
        this.position = position;
    }

    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The trimmed text may be empty; toReply receives it as it is.
        String content = owner.et_reply.getText().toString().trim();
        owner.toReply(reply, content, position);
    }
}
