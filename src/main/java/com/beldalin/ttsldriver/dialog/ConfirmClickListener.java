/*
 * Click handler for the confirm button of CarModelDialog: it passes the typed custom length to the
 * dialog's data listener, if one is set, and then closes the dialog.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;

/**
 * 确定：回传自定义的内容并关闭窗口
 */
class ConfirmClickListener implements View.OnClickListener {
    final CarModelDialog owner;

    ConfirmClickListener(CarModelDialog carLengthDialog) {
        owner = carLengthDialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.dataListener != null) {
            // Sends the raw text, so leading and trailing spaces reach the listener even though
            // InputEmptyWatcher trims them when it decides whether to enable the button.
            owner.dataListener.onChosen(owner.carLengthInput.getText().toString());
        }
        // Runs whether or not a listener was set, so confirming always closes the dialog.
        owner.dismiss();
    }
}
