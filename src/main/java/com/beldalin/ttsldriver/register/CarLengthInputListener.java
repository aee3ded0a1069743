/*
 * Writes a typed vehicle length into the length label, trimmed and with the unit suffix appended;
 * no other field is updated.
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.dialog.StringCallback;

class CarLengthInputListener implements StringCallback {
    final InputUserDataAcivity activity;

    CarLengthInputListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(String value) {
        this.activity.tvCarLenth.setText(value.trim() + "米");
    }
}
