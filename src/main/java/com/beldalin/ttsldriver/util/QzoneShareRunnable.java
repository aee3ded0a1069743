/*
 * Carries an activity and a prepared parameter bundle so a Qzone share can be posted to a handler.
 * run() hands both to ShareUtil's shared Tencent instance with the shared listener, so tencentApi
 * must exist by then.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.os.Bundle;

final class QzoneShareRunnable implements Runnable {
    final Bundle bundleParams;
    final Activity context;

    QzoneShareRunnable(Activity activity1, Bundle bundle) {
        super();
        context = activity1;
        bundleParams = bundle;
    }

    @Override
    public void run() {
        ShareUtil.tencentApi.shareToQzone(context, bundleParams, ShareUtil.qqListener);
    }
}
