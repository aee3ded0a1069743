/*
 * Carries an activity and a prepared parameter bundle so a QQ share can be posted to a handler.
 * run() hands both to ShareUtil's shared Tencent instance with the shared listener, so tencentApi
 * must exist by then.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.os.Bundle;

final class QqShareRunnable implements Runnable {
    final Bundle bundleParams;
    final Activity context;

    QqShareRunnable(Activity activity1, Bundle bundle) {
        super();
        context = activity1;
        bundleParams = bundle;
    }

    @Override
    public void run() {
        ShareUtil.tencentApi.shareToQQ(context, bundleParams, ShareUtil.qqListener);
    }
}
