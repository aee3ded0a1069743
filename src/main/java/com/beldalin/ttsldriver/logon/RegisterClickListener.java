/*
 * Opens the registration screen from the start screen. It first calls disableClickBriefly on the
 * register button, then launches RegisterActivity from the start screen's context.
 */
package com.beldalin.ttsldriver.logon;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.register.RegisterActivity;
import com.beldalin.ttsldriver.util.AppHelper;

/**
 * 点击注册按钮、跳转到注册界面
 */
class RegisterClickListener implements View.OnClickListener {
    final SelStartActivity activity;

    RegisterClickListener(SelStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.disableClickBriefly(activity.btnRegister);
        Intent intent;
        intent = new Intent();
        intent.setClass(activity.mContext, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
