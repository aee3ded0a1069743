/*
 * Confirm callback for the change-password dialog of HdbPwdManagerActivity. It starts
 * HdbPwdSetActivity with the extra type set to "2". It does not dismiss the dialog itself.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

//确定
class PwdManagerSubmitListener implements SubmitCallback {
    final HdbPwdManagerActivity activity;

    PwdManagerSubmitListener(HdbPwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        Intent intent = new Intent();
        intent.putExtra("type", "2");
        intent.setClass(activity, HdbPwdSetActivity.class);
        activity.startActivity(intent);
    }
}
