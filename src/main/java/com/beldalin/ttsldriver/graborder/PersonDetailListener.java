/*
 * Confirm handler for the authentication prompt built in CallClickListener; it dismisses the
 * dialog and then starts E6ActivityPersonDetail from the adapter's activity.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.person.E6ActivityPersonDetail;

class PersonDetailListener implements SubmitCallback{

    final CallClickListener parent;

    final MessageDialog dialog;

    PersonDetailListener(CallClickListener parent, MessageDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        // Dismissing before the launch means the prompt is gone when the driver comes back to the
        // list.
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(parent.adapter.activity, E6ActivityPersonDetail.class);
        parent.adapter.activity.startActivity(intent);
    }
}
