/*
 * Cancel handler for the photo source dialog that dismisses the activity's photoDialogBuilder when
 * the cancel option is chosen.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.dialog.OnCancelListener;

class PhotoDialogCancelCallback implements OnCancelListener {
    final PublishDynamicActivity activity;

    PhotoDialogCancelCallback(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen() {
        activity.photoDialogBuilder.dismiss();
    }
}
