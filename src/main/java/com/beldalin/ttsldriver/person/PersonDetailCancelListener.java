/*
 * Cancel handler for the certification dialog built in ToolsItemClickListener; dismissing that
 * dialog is its only action.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.CancelCallback;
import com.beldalin.ttsldriver.dialog.MessageDialog;

class PersonDetailCancelListener implements CancelCallback {
    final ToolsItemClickListener parent;
    final MessageDialog dialog;

    PersonDetailCancelListener(ToolsItemClickListener parent, MessageDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onCancleClick() {
        dialog.dismiss();
    }
}
