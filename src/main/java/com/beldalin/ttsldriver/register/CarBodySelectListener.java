/*
 * Applies a truck-structure choice from a picker to the data-entry screen, keeping the stored
 * object and its shown name in step.
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.bean.TruckStructure;
import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarBodySelectListener implements ObjectCallback {
    final InputUserDataAcivity activity;

    CarBodySelectListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(Object data) {
        // A null choice clears both the stored structure and the label; data of any other type is
        // ignored.
        if (data == null) {
            this.activity.mCarGouzao = null;
            this.activity.tvCarGouzao.setText("");
        } else if (data instanceof TruckStructure) {
            TruckStructure m = (TruckStructure) data;
            if (m != null) {
                this.activity.mCarGouzao = m;
                this.activity.tvCarGouzao.setText(m.getName());
            }
        }
    }
}
