/*
 * Confirm handler for the review prompt; it dismisses the dialog and opens the phone dialer
 * prefilled with the hotline number from the string resources.
 */
package com.beldalin.ttsldriver.graborder;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class HotlineDialListener implements SubmitCallback {

    final CallClickListener parent;

    final MessageDialog dialog;

    HotlineDialListener(CallClickListener parent, MessageDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer, so the driver still confirms the call, unlike the
        // direct ACTION_CALL in DialConfirmListener.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + parent.adapter.mainActivity.getResources().getString(R.string.str_hotline)));
        parent.adapter.activity.startActivity(intent);
    }
}
