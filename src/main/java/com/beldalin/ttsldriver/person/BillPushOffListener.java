/*
 * When the user confirms, asks the settings screen to switch bill push to state 0.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class BillPushOffListener implements SubmitCallback {

    final E6ActivitySetting settingActivity;
    BillPushOffListener(E6ActivitySetting c) {
        this.settingActivity = c;
    }

    @Override
    public void onSubmitClick() {
        settingActivity.switchPushBill(0);
    }
}
