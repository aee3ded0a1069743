/*
 * Confirm callback for a dialog: it dismisses the dialog held in ShareUtil.shareDialog, then opens
 * a fixed web page with an ACTION_VIEW intent started from the given activity.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 微信版本过低：关闭提示框，打开微信下载页更新
 */
final class WeChatUpdateSubmitListener implements com.beldalin.ttsldriver.dialog.SubmitCallback {
    final Activity activity;

    WeChatUpdateSubmitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        ShareUtil.shareDialog.dismiss();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/")));
    }
}
