/*
 * Callback run after a car-length choice; it plays the activity's animation2 on the iv_carLength
 * image view.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.dialog.Callback;

class CarLengthAnimationListener implements Callback {
    final SupplyHallActivity activity;

    CarLengthAnimationListener(SupplyHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.iv_carLength.startAnimation(activity.animation2);
    }
}
