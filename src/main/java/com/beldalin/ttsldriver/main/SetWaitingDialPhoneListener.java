/*
 * Confirm button handler for the SetWaitingActivty message dialog: it dismisses the dialog and
 * opens the phone dialer filled with the str_hotline string resource.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class SetWaitingDialPhoneListener implements SubmitCallback {

    final SetWaitingActivty activity;
    final MessageDialog dialog;

    SetWaitingDialPhoneListener(SetWaitingActivty activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        Intent intent = new Intent();
        // The dial action only fills in the number; the user still places the call.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:"
                + activity.getResources().getString(
                        R.string.str_hotline)));
        activity.startActivity(intent);
    }
}
