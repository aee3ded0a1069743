package com.beldalin.ttsldriver.newdriverbang;

import android.app.Dialog;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.drivercommunity.ReplyFailureCallback;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 服务器错误回调
 */
class ServerErrorCallback2 implements ReplyFailureCallback {
    final SmallPicActivity owner;
    final Dialog dialog;

    ServerErrorCallback2(SmallPicActivity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onFailure() {
        dialog.dismiss();
        ToastUtils.show(R.string.server_error);
    }
}
