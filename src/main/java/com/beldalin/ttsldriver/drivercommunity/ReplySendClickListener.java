/*
 * Send-button handler for the reply dialog: closes the dialog if it is open, then passes the reply
 * target, the trimmed field text and the list position to sendReply.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;
import android.view.View;

import com.beldalin.ttsldriver.bean.ReplyBean;

class ReplySendClickListener implements View.OnClickListener {
    final DriverHelpActivity activity;
    final Dialog dialog;
    final ReplyBean reply;
    /**
     * Position of the post in the list, passed unchanged to sendReply.
     */
    final int position;

    ReplySendClickListener(DriverHelpActivity activity, Dialog dialog, ReplyBean bean, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.reply = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.sendReply(reply, activity.replyEditText.getText().toString().trim(), position);
    }
}
