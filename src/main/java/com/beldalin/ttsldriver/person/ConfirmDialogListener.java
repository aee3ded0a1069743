/*
 * When the confirm dialog is submitted, dials customer service. AppHelper picks the number from
 * the stored brand type, and ACTION_DIAL opens the dialer with that number filled in.
 */
package com.beldalin.ttsldriver.person;

import android.content.Intent;
import android.net.Uri;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.dialog.SubmitCallback;
import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 资料已认证或审核中时，“联系客服”拨打客服电话
 */
class ConfirmDialogListener implements SubmitCallback {
    final E6ActivityPersonDetail activity;

    ConfirmDialogListener(E6ActivityPersonDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        String phone = AppHelper.getServicePhone(new AppPreferences(activity).getBrandType());
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
