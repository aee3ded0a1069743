/*
 * Cancel callback for the change-password dialog of HdbPwdManagerActivity. It only dismisses
 * chgPwdDialog and leaves the activity open.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.CancelCallback;

//取消
class PwdManagerCancelListener implements CancelCallback {
    final HdbPwdManagerActivity activity;

    PwdManagerCancelListener(HdbPwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancleClick() {
        activity.chgPwdDialog.dismiss();
    }
}
