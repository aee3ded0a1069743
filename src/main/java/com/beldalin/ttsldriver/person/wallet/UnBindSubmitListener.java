/*
 * Confirm handler for the unbind dialog. It closes the dialog, strips spaces from the entered card
 * number and asks UnBindsBanksActivity to send the unbind request.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

/**
 * 解除绑定对话框按钮监听
 */
class UnBindSubmitListener implements SubmitCallback {
    final UnBindsBanksActivity activity;

    UnBindSubmitListener(UnBindsBanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.unBindDialog.dismiss();
        // Removing spaces turns a grouped entry such as "6222 0201" into "62220201" before it is
        // sent.
        String bankNo = activity.bksBankNoEt.getText().toString().replaceAll(" ", "");
        activity.unBindingBanks(bankNo);
    }
}
