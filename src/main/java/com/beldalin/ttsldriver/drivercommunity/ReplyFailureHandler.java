/*
 * Runs when sending a reply fails: closes the dialog passed in and shows the generic server error
 * toast. Unlike ReplyResultHandler, it leaves the reply text untouched.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Dialog;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ToastUtils;

class ReplyFailureHandler implements ReplyFailureCallback {
    final DriverHelpActivity activity;
    final Dialog dialog;

    ReplyFailureHandler(DriverHelpActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure() {
        dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
