/*
 * Submit handler for the under-review dialog: it dismisses the dialog and opens the dialer
 * prefilled with the str_hotline resource number.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class DialHotlineListener implements SubmitCallback {
    final PhoneCallClickListener clickListener;
    final MessageDialog dialog;

    DialHotlineListener(PhoneCallClickListener clickListener, MessageDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer, so the user still presses call; the confirm path
        // uses ACTION_CALL instead.
        intent.setAction(Intent.ACTION_DIAL);
        // The number is read from SupplyHallActivity's resources, while the intent is started from
        // hostActivity.
        intent.setData(Uri.parse("tel:" + clickListener.adapter.activity.getResources().getString(R.string.str_hotline)));
        clickListener.adapter.hostActivity.startActivity(intent);
    }
}
