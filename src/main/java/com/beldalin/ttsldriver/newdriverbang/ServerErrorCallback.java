package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.ReplyFailureCallback;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * Handles a failed reply by closing the dialog and showing the server-error toast. dialog must not
 * be null, because it is dismissed unchecked.
 */
class ServerErrorCallback implements ReplyFailureCallback {

    /**
     * Initializes this callback object.
     * @param parent the host fragment.
     * @param dialog the dialog that should be dismissed.
     */
    ServerErrorCallback(DriverHelpFragment parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    final DriverHelpFragment parent;
    final Dialog dialog;
    @Override
    public void onFailure() {
        dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
