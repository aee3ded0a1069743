/*
 * Handles the reset-password button of the signed-in-elsewhere dialog. It dismisses the shared
 * dialog, finishes every stacked activity and starts the password-recovery screen with a fromWhere
 * extra. Last, it clears the showing flag so a later status error can raise a dialog again.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.logon.FindPwdActivity;
import com.beldalin.ttsldriver.util.ActivityStack;

/**
 * 提交操作监听器
 */
final class FindPwdSubmitListener implements SubmitCallback {
    final Activity activity;

    FindPwdSubmitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        AuthDialogHelper.currentDialog.dismiss();
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent();
        intent.setClass(activity, FindPwdActivity.class);
        intent.putExtra("fromWhere", "InvaliDailog");
        activity.startActivity(intent);
        ((PubParamsApplication)activity.getApplication()).setAuthDialogShowing(false);
    }
}
