/*
 * Send button for a reply. It closes the dialog if it is showing, then passes the trimmed field
 * text to sendReply with the reply and list position given at construction.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;
import android.view.View;

import com.beldalin.ttsldriver.bean.ReplyBean;

/**
 * 发送回复
 */
class ReplySendListener implements View.OnClickListener {
    final DriverHelpFragment parent;
    final Dialog dialog;
    final ReplyBean reply;
    final int position;

    ReplySendListener(DriverHelpFragment parent, Dialog dialog, ReplyBean reply, int position) {
        this.parent = parent;
        this.dialog = dialog;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog may be null; it is dismissed only when it is non-null and showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        parent.sendReply(reply, parent.replyEditText.getText().toString().trim(), position);
    }
}
