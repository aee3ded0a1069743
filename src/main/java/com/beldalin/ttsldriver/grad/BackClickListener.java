/*
 * Sends every click on the view it is attached to straight to the activity's toBack method,
 * without further checks.
 */
package com.beldalin.ttsldriver.grad;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CompleteBillActivity activity;

    BackClickListener(CompleteBillActivity paramCompleteBillActivity) {
        this.activity = paramCompleteBillActivity;
    }

    public void onClick(View paramView) {
        this.activity.toBack();
    }
}
