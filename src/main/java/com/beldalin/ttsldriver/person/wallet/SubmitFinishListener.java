/*
 * Submit callback that finishes BindsBanksActivity when onSubmitClick fires, leaving the screen
 * with no further work.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class SubmitFinishListener implements SubmitCallback {
    final BindsBanksActivity activity;

    SubmitFinishListener(BindsBanksActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSubmitClick() {
        activity.finish();
    }
}
