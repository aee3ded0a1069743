/*
 * Puts typed text, trimmed, into the voselect_tv label; the value must be non-null for trim().
 */
package com.beldalin.ttsldriver.register;

import com.beldalin.ttsldriver.dialog.StringCallback;

class VoInputListener implements StringCallback {
    final InputUserDataAcivity activity;

    VoInputListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(String data) {
        this.activity.voselect_tv.setText(data.trim());
    }
}
