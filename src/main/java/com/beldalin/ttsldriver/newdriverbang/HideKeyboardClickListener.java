/*
 * Hides the soft keyboard for the reply box and dismisses the given dialog only if it exists and
 * is showing, so a null or closed dialog is accepted.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;
import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {
    final SmallPicActivity owner;
    final Dialog dialog;

    HideKeyboardClickListener(SmallPicActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        owner.imm.hideSoftInputFromWindow(owner.et_reply.getWindowToken(), 0);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
