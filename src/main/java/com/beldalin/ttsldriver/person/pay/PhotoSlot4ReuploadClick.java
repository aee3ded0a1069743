/*
 * Handles a click on photo slot 4. If itemStatusText5's tag is "1", a MessageDialog asks for
 * confirmation before photoDialog opens; otherwise photoDialog opens at once.
 */
package com.beldalin.ttsldriver.person.pay;

import android.view.View;

import com.beldalin.ttsldriver.dialog.MessageDialog;

class PhotoSlot4ReuploadClick implements View.OnClickListener {
    final CompleteInfoActivity activity;

    PhotoSlot4ReuploadClick(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(activity.itemStatusText5.getTag())) {
            MessageDialog messageDialog = new MessageDialog(activity.hostActivity, "提示", "该照片已通过审核，你确定要重传？");
            messageDialog.setSubmitCallback(new PhotoSlot4ReuploadConfirm(this));
            messageDialog.show();
        } else {
            // selectedIndex is set before the dialog shows, so it is in place when a photo source
            // is chosen.
            activity.selectedIndex = 4;
            activity.photoDialog.show();
        }
    }
}
