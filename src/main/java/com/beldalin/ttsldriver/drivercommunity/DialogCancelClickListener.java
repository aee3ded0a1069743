/*
 * Cancels a reply: hides the soft keyboard tied to the reply field, then dismisses the reply
 * dialog if it is still open.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;
import android.view.View;

/**
 * 隐藏键盘并关闭回复对话框
 */
class DialogCancelClickListener implements View.OnClickListener {
    final DriverHelpActivity activity;
    final Dialog dialog;

    DialogCancelClickListener(DriverHelpActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, using the edit text's window token, so it does not stay up
        // after the dialog closes.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.replyEditText.getWindowToken(), 0);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
