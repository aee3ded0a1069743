/*
 * When the switch dialog is cancelled, puts the bill toggle back to on, setting both its tag and
 * its image to the on resource so the two stay in step.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.CancelCallback;

class BillSwitchCancelListener implements CancelCallback {

    final E6ActivitySetting settingActivity;

    BillSwitchCancelListener(E6ActivitySetting activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onCancleClick() {
        settingActivity.mImgViBill.setTag(R.mipmap.toggle_on);
        settingActivity.mImgViBill.setImageResource(R.mipmap.toggle_on);
    }
}
