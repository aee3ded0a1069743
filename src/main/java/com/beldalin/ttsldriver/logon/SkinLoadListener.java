/*
 * Relays skin-loading events for the logon screen. Start and failure are only logged. Success is
 * logged and also calls updateTheme, so the screen applies the loaded skin.
 */
package com.beldalin.ttsldriver.logon;

import com.beldalin.ttsldriver.util.LogUtils;

class SkinLoadListener implements com.beldalin.ttsldriver.util.skin.SkinLoadListener {

    final LogonActivity activity;

    SkinLoadListener(LogonActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onLoadStart() {

        LogUtils.printOut("xiaowu", "startloadSkin");
    }

    @Override
    public void onLoadSuccess() {

        LogUtils.printOut("xiaowu", "loadSkinSuccess");
        activity.updateTheme();

    }

    @Override
    public void onLoadFailure() {
        LogUtils.printOut("xiaowu", "loadSkinFail");
    }
}
