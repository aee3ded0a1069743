package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.bean.CarModel1;
import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarBodySelectListener implements ObjectCallback {
    final InputUserDataAcivity activity;

    CarBodySelectListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(Object data) {
        if (data == null) {
            this.activity.mCarGouzao = null;
            this.activity.tvCarGouzao.setText("");
        } else if (data instanceof CarModel1) {
            CarModel1 m = (CarModel1) data;
            if (m != null) {
                this.activity.mCarGouzao = m;
                this.activity.tvCarGouzao.setText(m.getName());
            }
        }
    }
}
