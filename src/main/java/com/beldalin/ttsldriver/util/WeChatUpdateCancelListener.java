/*
 * Cancel handler for the WeChat update prompt; it dismisses the dialog that
 * ShareUtil.shareToWeChat stored in ShareUtil.shareDialog.
 */
package com.beldalin.ttsldriver.util;

import com.beldalin.ttsldriver.dialog.CancelCallback;

final class WeChatUpdateCancelListener implements CancelCallback {
    WeChatUpdateCancelListener() {
    }


    @Override
    public void onCancleClick() {
        ShareUtil.shareDialog.dismiss();

    }

}
