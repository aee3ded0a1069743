/*
 * Closes the prize success dialog, opens GiftVoucherActivity and finishes the friends activity. It
 * reaches that activity through the PrizeCallback that built the dialog.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.person.wallet.GiftVoucherActivity;

class PrizeDialogClickListener implements View.OnClickListener {

    private final PrizeCallback parent;
    private final Dialog dialog;

    PrizeDialogClickListener(PrizeCallback parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        this.parent.activity.startActivity(new Intent(this.parent.activity.activity, GiftVoucherActivity.class));
        // Finishing removes the friends screen from the back stack, so leaving the voucher page
        // does not return here.
        this.parent.activity.finish();
    }

}
