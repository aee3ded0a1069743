/*
 * Retry handler for MyWalletActivity whose every click calls initRperData; there is no guard, so
 * each tap runs it once more.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

class RefreshRperClickListener implements View.OnClickListener {

    private final MyWalletActivity activity;

    RefreshRperClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initRperData();
    }
}
