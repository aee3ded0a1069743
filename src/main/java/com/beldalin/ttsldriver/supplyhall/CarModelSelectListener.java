/*
 * Receives the vehicle model chosen in a selection dialog, shows its name on the supply hall's
 * car-type label and restarts the list refresh.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.bean.CarModel;
import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarModelSelectListener implements ObjectCallback {

    final SupplyHallActivity activity;

    CarModelSelectListener(SupplyHallActivity supplyHallActivity) {
        activity = supplyHallActivity;
    }

    @Override
    public void onChosen(Object obj) {
        // Other object types are ignored; instanceof is false for null, so the inner null test
        // always passes.
        if (obj instanceof CarModel) {
            CarModel carType = (CarModel) obj;
            if (carType != null) {
                activity.tv_carType.setText(carType.getName());
                // The model id is kept as an Integer tag on the label, next to the displayed name.
                activity.tv_carType.setTag(Integer.valueOf(carType.getId()));
                activity.lv_supply_hall.startRefresh();
            }
        }
    }
}
