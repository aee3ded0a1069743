/*
 * Shows a length picked from a list in the length label with the unit suffix, without the trimming
 * done on typed input.
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.dialog.ObjectCallback;

class CarLengthSelectListener implements ObjectCallback {
    final InputUserDataAcivity activity;

    CarLengthSelectListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(Object data) {
        // Null clears the label; non-String data leaves it unchanged.
        if (data == null) {
            this.activity.tvCarLenth.setText("");
        } else if (data instanceof String) {
            this.activity.tvCarLenth.setText(data + "米");
        }
    }
}
