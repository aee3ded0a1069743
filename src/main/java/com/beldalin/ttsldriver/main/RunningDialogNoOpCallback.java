package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.etms.dialog.CancelCallback;

class RunningDialogNoOpCallback implements CancelCallback {

    final StartTransportCallBack2 owner;

    RunningDialogNoOpCallback(StartTransportCallBack2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // nothing
    }
}
