/*
 * Applies a car length picked from a list to the supply-hall filter and refreshes the list.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarLengthSelectListener implements ObjectCallback {
    final SupplyHallActivity activity;

    CarLengthSelectListener(SupplyHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(Object o) {
        // Selections that are not strings are ignored entirely, with no refresh.
        if (o instanceof String) {
            // The "不限" option is shown as-is and stores tag "0"; any other value, e.g. "9.6",
            // shows "9.6米" and stores "9.6".
            if ("不限".equals(o.toString())) {
                activity.tv_carLength.setText(o.toString());
                activity.tv_carLength.setTag("0");
            } else {
                activity.tv_carLength.setText(o.toString() + "米");
                activity.tv_carLength.setTag(o.toString());
            }

            activity.lv_supply_hall.startRefresh();
        }
    }
}
