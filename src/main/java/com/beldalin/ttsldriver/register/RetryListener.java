/*
 * Reacts to cancellation of the photo-source dialog on the authentication screen by closing it;
 * nothing else is started or reset.
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class RetryListener implements OnCancelListener {
    final AuthenticActivity activity;

    RetryListener(AuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        this.activity.photoSelectDialog.close();
    }
}
