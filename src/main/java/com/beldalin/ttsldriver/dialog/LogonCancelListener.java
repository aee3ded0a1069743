/*
 * Handles the re-login button of the signed-in-elsewhere dialog. It dismisses the shared dialog,
 * finishes all stacked activities and opens the logon screen with the same fromWhere extra as the
 * reset path. The showing flag is reset last.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.logon.LogonActivity;
import com.beldalin.ttsldriver.util.ActivityStack;

final class LogonCancelListener implements CancelCallback {
    final Activity activity;

    LogonCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancleClick() {
        AuthDialogHelper.currentDialog.dismiss();
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent();
        intent.setClass(activity, LogonActivity.class);
        intent.putExtra("fromWhere", "InvaliDailog");
        activity.startActivity(intent);
        ((PubParamsApplication)activity.getApplication()).setAuthDialogShowing(false);
    }
}
