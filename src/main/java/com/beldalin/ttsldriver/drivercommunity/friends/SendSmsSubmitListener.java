/*
 * Submit action for the invite dialog: it calls sendInviteSms on the friends activity with the
 * adapter's mode, the row position at click time, the contact's phone and the invite text from
 * AppConfigStore.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class SendSmsSubmitListener implements SubmitCallback {

    private final InviteClickListener parent;

    SendSmsSubmitListener(InviteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSubmitClick() {
        this.parent.parent.activity.sendInviteSms(this.parent.parent.mode,
                this.parent.holder.getPosition(), this.parent.bean.getPhone(),
                AppConfigStore.getInstance().getInvMsg());
    }

}
