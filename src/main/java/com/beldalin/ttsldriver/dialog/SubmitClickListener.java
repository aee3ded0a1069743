/*
 * Click handler for MessageDialog's submit button: it closes the dialog and then calls
 * submitCallback if one is set.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    SubmitClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, so the callback runs with the dialog already closed and can open
        // another one.
        dialog.dismiss();
        if (dialog.submitCallback != null) {
            dialog.submitCallback.onSubmitClick();
        }
    }
}
