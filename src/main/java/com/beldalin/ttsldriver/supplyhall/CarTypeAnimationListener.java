/*
 * Callback run after a car-type choice; it plays the activity's animation2 on the iv_carType image
 * view.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.dialog.Callback;

class CarTypeAnimationListener implements Callback {
    final SupplyHallActivity activity;

    CarTypeAnimationListener(SupplyHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.iv_carType.startAnimation(activity.animation2);
    }
}
