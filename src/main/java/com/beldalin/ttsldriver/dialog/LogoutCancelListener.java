/*
 * Handles the exit button of the frozen-account dialog. That dialog is built non-dismissable, so
 * the dismiss call leaves it showing, and the flag is cleared before LogoutHelper.logout runs.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;

import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.util.LogoutHelper;

final class LogoutCancelListener implements CancelCallback {
    final Activity activity;

    LogoutCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancleClick() {
        AuthDialogHelper.currentDialog.dismiss();
        ((PubParamsApplication)activity.getApplication()).setAuthDialogShowing(false);
        LogoutHelper.logout(activity);
    }
}
