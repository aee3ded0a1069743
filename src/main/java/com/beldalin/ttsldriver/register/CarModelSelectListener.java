/*
 * Applies a car-model choice from a picker to the data-entry screen, storing the CarModel object
 * and showing its name in the fakeSpinnerCarModel view.
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.bean.CarModel;
import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarModelSelectListener implements ObjectCallback {
    final InputUserDataAcivity activity;

    CarModelSelectListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(Object data) {
        // A null choice clears the stored model and the text; data of any other type is ignored.
        if (data == null) {
            this.activity.mCarModel = null;
            this.activity.fakeSpinnerCarModel.setText("");
        } else if (data instanceof CarModel) {
            CarModel m = (CarModel) data;
            if (m != null) {
                this.activity.mCarModel = m;
                this.activity.fakeSpinnerCarModel.setText(m.getName());
            }
        }
    }
}
