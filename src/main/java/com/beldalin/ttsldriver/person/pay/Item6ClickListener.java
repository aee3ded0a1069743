/*
 * Handles taps on the sixth photo slot of CompleteInfoActivity. If the status view is tagged "1",
 * a confirmation MessageDialog opens first and its confirm button calls onSubmitClick; otherwise
 * onSubmitClick runs at once.
 */
package com.beldalin.ttsldriver.person.pay;

import android.view.View;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

/**
 * 第 6 个照片位：已通过审核的先确认再重传
 */
class Item6ClickListener implements View.OnClickListener, SubmitCallback {
    final CompleteInfoActivity activity;

    Item6ClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(activity.itemStatusText6.getTag())) {
            MessageDialog messageDialog = new MessageDialog(activity.hostActivity, "提示", "该照片已通过审核，你确定要重传？");
            messageDialog.setSubmitCallback(this);
            messageDialog.show();
        } else {
            onSubmitClick();
        }
    }

    @Override
    public void onSubmitClick() {
        // 5 is the zero-based index of the sixth slot, and it is set before the photo dialog
        // opens.
        activity.selectedIndex = 5;
        activity.photoDialog.show();
    }
}
