/*
 * Handles the contact-service button of the frozen-account dialog. It reads the hotline number
 * from resources and shows a call prompt naming the app and that number. The auth dialog itself
 * stays open.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.CallUtils;

/**
 * 执行电话拨号
 */
final class HotlineCallListener implements SubmitCallback{
    final Activity activity;

    HotlineCallListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        final String mobile = activity.getResources().getString(
                R.string.str_hotline);
        CallUtils.showCallDialog(activity, "拨打电话", activity
                .getResources().getString(R.string.use_name)
                + "热线：" + mobile, mobile);
    }
}
