/*
 * Cancel action for the confirm-start dialog; it does nothing, so the order is not started.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.etms.dialog.CancelCallback;

class RunningDialogNoOpCallback implements CancelCallback {

    final RunningCheckCallBack owner;

    RunningDialogNoOpCallback(RunningCheckCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // nothing
    }
}
