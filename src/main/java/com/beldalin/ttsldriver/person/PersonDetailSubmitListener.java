/*
 * Confirm handler for the certification dialog. It closes the dialog and opens
 * E6ActivityPersonDetail.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;

import com.beldalin.ttsldriver.dialog.MessageDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class PersonDetailSubmitListener implements SubmitCallback {
    final ToolsItemClickListener parent;
    final MessageDialog dialog;

    PersonDetailSubmitListener(ToolsItemClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSubmitClick() {
        dialog.dismiss();
        // 跳转个人详情页面
        Intent intent = new Intent();
        // The intent's target class is set against the activity's mActivity context, and the
        // intent is started from the same activity.
        intent.setClass(parent.adapter.activity.mActivity, E6ActivityPersonDetail.class);
        parent.adapter.activity.startActivity(intent);
    }
}
