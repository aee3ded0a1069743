/*
 * Cancel handler for the unbind confirmation dialog of UnBindsBanksActivity. It only closes the
 * dialog, leaving the card bound and sending no request.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.CancelCallback;

/**
 * 解除绑定对话框取消按钮监听
 */
class UnBindCancelListener implements CancelCallback {
    final UnBindsBanksActivity activity;

    UnBindCancelListener(UnBindsBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancleClick() {
        activity.unBindDialog.dismiss();
    }
}
