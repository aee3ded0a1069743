/*
 * Cancel handler that closes the activity's photoPickDialog and does nothing else.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class ConfirmAction implements OnCancelListener {
    final ApplyGiftActivity activity;

    ConfirmAction(ApplyGiftActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChosen() {
        activity.photoPickDialog.close();
    }
}
