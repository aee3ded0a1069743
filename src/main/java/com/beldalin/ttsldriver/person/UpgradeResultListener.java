/*
 * Passes an upgrade-check result to the About screen's handler as a message, so the UI work in
 * UpgradeHandler runs on the handler's thread and not on the caller's thread.
 */
package com.beldalin.ttsldriver.person;

import android.os.Message;

import com.beldalin.global.listener.E6UpgradeListener;

class UpgradeResultListener implements E6UpgradeListener {

    final E6ActivityAbout aboutActivity;

    UpgradeResultListener(E6ActivityAbout c) {
        this.aboutActivity = c;
    }

    @Override
    public void onUpgradeResult(int noticeType) {
        Message msg = new Message();
        // Codes 1, 2 and 3 are passed on as the message's what; any other code becomes -1, which
        // UpgradeHandler treats as dismiss only.
        switch (noticeType) {
            case 1:
                msg.what = 1;
                aboutActivity.mHandler.sendMessage(msg);
                break;
            case 2:
                msg.what = 2;
                aboutActivity.mHandler.sendMessage(msg);
                break;
            case 3:
                msg.what = 3;
                aboutActivity.mHandler.sendMessage(msg);
                break;
            default:
                msg.what = -1;
                aboutActivity.mHandler.sendMessage(msg);
        }
    }
}
