/*
 * On a failed reply request, dismisses the given dialog and shows the server_error toast. The
 * dialog must be non-null, since it is dismissed unconditionally.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.ReplyFailureCallback;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 服务器错误回调
 */
class SmallPicServerErrorCallback implements ReplyFailureCallback {
    final SmallPicActivity owner;
    final Dialog dialog;

    SmallPicServerErrorCallback(SmallPicActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onFailure() {
        dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
