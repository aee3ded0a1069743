/*
 * Click handler that closes the PassedThemeListActivity it was built with by calling finish,
 * whatever view was clicked.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PassedThemeListActivity activity;

    FinishClickListener(PassedThemeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
