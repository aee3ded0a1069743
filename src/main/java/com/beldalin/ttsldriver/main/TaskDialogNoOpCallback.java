package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.etms.dialog.CancelCallback;

class TaskDialogNoOpCallback implements CancelCallback {

    final StartTransportCallBack2 owner;

    TaskDialogNoOpCallback(StartTransportCallBack2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // nothing
    }
}
