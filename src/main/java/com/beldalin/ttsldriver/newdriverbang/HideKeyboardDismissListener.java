package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the soft keyboard from the reply box's window, then closes the dialog if it exists and is
 * showing. The keyboard is hidden even when dialog is null.
 */
class HideKeyboardDismissListener implements View.OnClickListener {

    /**
     * Initializes this helper with the given host fragment and dismissed dialog.
     * @param parent the host fragment.
     * @param dialog the dismissed dialog.
     */
    HideKeyboardDismissListener(DriverHelpFragment parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    final DriverHelpFragment parent;
    final Dialog dialog;
    @Override
    public void onClick(View v) {
        parent.inputMethodManager.hideSoftInputFromWindow(parent.replyEditText
                .getWindowToken(), 0);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
