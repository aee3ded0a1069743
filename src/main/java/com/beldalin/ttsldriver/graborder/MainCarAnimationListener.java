/*
 * Callback that, when onChosen fires, starts animation2 on the activity's iv_carLength view; the
 * activity supplies both.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.dialog.Callback;

class MainCarAnimationListener implements Callback {

    final GrabOrderMainActivity activity;

    MainCarAnimationListener(GrabOrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.iv_carLength.startAnimation(activity.animation2);
    }
}
