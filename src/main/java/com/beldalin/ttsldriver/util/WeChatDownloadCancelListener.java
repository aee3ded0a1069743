/*
 * Cancel handler for the WeChat download prompt; it dismisses the dialog that
 * ShareUtil.shareToWeChat stored in ShareUtil.shareDialog.
 */
package com.beldalin.ttsldriver.util;

import com.beldalin.ttsldriver.dialog.CancelCallback;

final class WeChatDownloadCancelListener implements CancelCallback {
    WeChatDownloadCancelListener() {
    }


    @Override
    public void onCancleClick() {
        ShareUtil.shareDialog.dismiss();

    }

}
