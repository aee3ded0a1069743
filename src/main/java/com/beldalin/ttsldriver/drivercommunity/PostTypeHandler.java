/*
 * Maps each choice in the post-type dialog to a publish type for openPublish: help is 1, free talk
 * is 2 and expose is 3. The dialog is closed after each choice.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.dialog.PostTypeDialog;
import com.beldalin.ttsldriver.dialog.PostTypeListener;

/**
 * 发帖对话框内部点击事件
 */
class PostTypeHandler implements PostTypeListener {
    final DriverHelpActivity activity;
    final PostTypeDialog dialog;

    PostTypeHandler(DriverHelpActivity activity, PostTypeDialog postTypeDialog) {
        this.activity = activity;
        this.dialog = postTypeDialog;
    }

    @Override
    public void onFreeTalkClick() {
        activity.openPublish(2);
        dialog.dismiss();
    }

    @Override
    public void onHelpClick() {
        activity.openPublish(1);
        dialog.dismiss();
    }

    @Override
    public void onExposeClick() {
        activity.openPublish(3);
        dialog.dismiss();
    }
}
