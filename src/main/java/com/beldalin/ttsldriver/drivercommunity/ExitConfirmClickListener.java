/*
 * Handles the leave action on the publish screen. It hides the soft keyboard, then closes at once
 * when nothing would be lost; otherwise it asks for confirmation through a MessageDialog whose
 * confirm button finishes the activity.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.util.StringUtils;

class ExitConfirmClickListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    ExitConfirmClickListener(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        if (activity.imm.isActive()) {
            activity.imm.hideSoftInputFromWindow(activity.et_pubContent.getWindowToken(), 0);
        }
        // Nothing to lose means the trimmed content is empty and the photo grid holds at most one
        // item.
        if (StringUtils.isEmptyOrNull(activity.et_pubContent.getText().toString().trim()) && activity.adapter.getCount() <= 1) {
            activity.finish();
        } else {
            MessageDialog messageDialog = new MessageDialog(activity, "提示", "信息还未发布，你确定要离开吗？");
            messageDialog.setSubmitCallback(new ExitDialogSubmitListener(this));
            messageDialog.show();
        }
    }
}
