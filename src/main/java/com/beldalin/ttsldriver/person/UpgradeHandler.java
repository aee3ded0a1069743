/*
 * Shows the result of a version check on the About screen, on the thread that owns this handler.
 * Every message dismisses the screen's dialog. Code 1 also shows the new-version toast, reveals
 * the red dot and broadcasts the has-new-version action. Code 3 reports a failed check, 2 says the
 * app is up to date, and any other code only dismisses the dialog.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldalin.ttsldriver.util.ToastUtils;

class UpgradeHandler extends Handler {
    final E6ActivityAbout aboutActivity;

    UpgradeHandler(E6ActivityAbout c) {
        this.aboutActivity = c;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            aboutActivity.dialog.dismiss();
            ToastUtils.show("检测到新版本");
            aboutActivity.redpoint.setVisibility(View.VISIBLE);
            aboutActivity.sendBroadcast(new Intent("com.beldalin.ttsldriver.ACTION_HAS_NEW_VERSION"));
        } else if (msg.what == 3) {
            aboutActivity.dialog.dismiss();
            ToastUtils.show("检测版本失败");
        } else if (msg.what == 2) {
            aboutActivity.dialog.dismiss();
            ToastUtils.show("已经是最新版本");
        } else {
            aboutActivity.dialog.dismiss();
        }
    }
}
