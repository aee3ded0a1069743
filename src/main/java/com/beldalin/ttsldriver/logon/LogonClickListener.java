/*
 * Opens the logon screen from the start screen. It first calls disableClickBriefly on the logon
 * button, then launches LogonActivity from the start screen's context.
 */
package com.beldalin.ttsldriver.logon;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 点击登录按钮、跳转到登录界面
 */
class LogonClickListener implements View.OnClickListener {
    final SelStartActivity activity;

    LogonClickListener(SelStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.disableClickBriefly(activity.btnLogon);
        Intent intent;
        intent = new Intent();
        intent.setClass(activity.mContext, LogonActivity.class);
        activity.startActivity(intent);
    }
}
