/*
 * Applies a typed car length to the supply-hall filter. The trimmed text is shown with a "米"
 * suffix, kept as the view's tag for the filter value, and a list refresh is started.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.dialog.StringCallback;

class CarLengthInputListener implements StringCallback {
    final SupplyHallActivity activity;

    CarLengthInputListener(SupplyHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(String car) {
        String carLength = car;
        activity.tv_carLength.setText(carLength.trim() + "米");
        activity.tv_carLength.setTag(carLength.trim());
        activity.lv_supply_hall.startRefresh();
    }
}
