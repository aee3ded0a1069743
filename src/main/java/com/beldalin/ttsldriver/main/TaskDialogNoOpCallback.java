/*
 * Cancel action for the unfinished-task dialog; it does nothing, so no screen is opened.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.etms.dialog.CancelCallback;

class TaskDialogNoOpCallback implements CancelCallback {

    final RunningCheckCallBack owner;

    TaskDialogNoOpCallback(RunningCheckCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // nothing
    }
}
