/*
 * Forwards every click to the logon screen's toBack, holding that activity for the listener's
 * whole lifetime.
 */
package com.beldalin.ttsldriver.logon;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LogonActivity activity;

    BackClickListener(LogonActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.toBack();
    }
}
