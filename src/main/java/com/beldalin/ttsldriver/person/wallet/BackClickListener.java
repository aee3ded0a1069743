/*
 * Click handler that closes the HdbPwdSetActivity it holds by calling finish on it.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HdbPwdSetActivity activity;

    BackClickListener(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
