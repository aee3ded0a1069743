/*
 * Confirm action of the start-transport dialog: it shows a loading dialog, registers a
 * PushMessageCallback on the fragment's data receiver, then starts BDLocByOneService with the type
 * neworder.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;

import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.util.DialogUtils;

class SubmitTransportCallback implements SubmitCallback {

    final RunningCheckCallBack owner;

    SubmitTransportCallback(RunningCheckCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit() {
        owner.owner.adapter.owner.progressDialog = DialogUtils.createLoadingDialog(owner.owner.adapter.activity,
                "正在提交数据，请稍后...", true);
        owner.owner.adapter.owner.progressDialog.show();
        // The listener is set before the service starts. The intent it receives later is forwarded
        // to sendStartRequest with this order's type and id.
        owner.owner.adapter.owner.dataReceiver.setListener(new PushMessageCallback(this));

        Intent intent = new Intent(owner.owner.adapter.activity, BDLocByOneService.class);
        intent.putExtra("type", "neworder");
        owner.owner.adapter.activity.startService(intent);
    }
}
