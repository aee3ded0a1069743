/*
 * Confirm callback for a dialog: it dismisses the dialog held in ShareUtil.shareDialog, then opens
 * a fixed web page with an ACTION_VIEW intent started from the given activity.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 未安装微信：关闭提示框，打开微信下载页
 */
final class WeChatDownloadSubmitListener implements com.beldalin.ttsldriver.dialog.SubmitCallback {
    final Activity activity;

    WeChatDownloadSubmitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        ShareUtil.shareDialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/")));
    }
}
