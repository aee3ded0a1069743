/*
 * Closes the complaint dialog when its close view is tapped, and does nothing if the dialog is
 * null or already hidden.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;
import android.view.View;

class ComplainCancelClickListener implements View.OnClickListener {

    final ComplainClickListener owner;
    final Dialog dialog;

    ComplainCancelClickListener(ComplainClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

}
