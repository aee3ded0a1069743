/*
 * Confirm handler for the review-pending dialog. It closes the dialog and opens the phone dialer
 * with the hotline number from R.string.str_hotline, reaching the activity through the parent
 * listener's adapter.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class HotlineDialSubmitListener implements SubmitCallback {
    final ToolsItemClickListener parent;
    final MessageDialog dialog;

    HotlineDialSubmitListener(ToolsItemClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the number; the user still has to place the call.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + parent.adapter.activity.getResources().getString(R.string.str_hotline)));
        parent.adapter.activity.startActivity(intent);
    }
}
