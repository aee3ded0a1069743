/*
 * Shows an option picked from a list in the voselect_tv label of the data-entry screen.
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.dialog.ObjectCallback;

class VoSelectListener implements ObjectCallback {
    final InputUserDataAcivity activity;

    VoSelectListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(Object data) {
        // Null clears the label; non-String data is ignored.
        if (data == null) {
            this.activity.voselect_tv.setText("");
        } else if (data instanceof String) {
            this.activity.voselect_tv.setText(data.toString());
        }
    }
}
