/*
 * Back-click handler that passes the back action to BindsBanksActivity.unSaveAlart rather than
 * closing the screen itself.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.util.BackClickListener;

class UnsaveAlertListener implements BackClickListener {
    final BindsBanksActivity activity;

    UnsaveAlertListener(BindsBanksActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onBack() {
        activity.unSaveAlart();
    }
}
