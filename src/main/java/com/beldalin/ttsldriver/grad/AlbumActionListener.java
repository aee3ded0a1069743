/*
 * Dismisses the activity's photo dialog when the dialog reports cancel; onChosen is the cancel
 * callback and does nothing else.
 */
package com.beldalin.ttsldriver.grad;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class AlbumActionListener implements OnCancelListener {
    final CompleteBillActivity activity;

    AlbumActionListener(CompleteBillActivity paramCompleteBillActivity) {
        this.activity = paramCompleteBillActivity;
    }

    public void onChosen() {
        this.activity.photoDialogBuilder.dismiss();
    }
}
