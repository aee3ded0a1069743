/*
 * Submit action of the unfinished-task dialog: reaches the fragment through the callback chain and
 * opens the transport bill screen with its emptyString value, unless that value equals "".
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.etms.dialog.SubmitCallback;

class CompleteTaskCallback implements SubmitCallback {

    final RunningCheckCallBack owner;

    CompleteTaskCallback(RunningCheckCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit() {
        if(!"".equals(owner.owner.adapter.owner.emptyString)) {
            TransportBillActivity.start(owner.owner.adapter.activity,
                    owner.owner.adapter.owner.emptyString);
        }
    }
}
