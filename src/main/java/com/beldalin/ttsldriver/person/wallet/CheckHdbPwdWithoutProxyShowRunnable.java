/*
 * When run, asks the screen without proxy to open its payment password dialog, passing that
 * activity's pwdLay field.
 */
package com.beldalin.ttsldriver.person.wallet;

/**
 * 显示支付密码输入框
 */
class CheckHdbPwdWithoutProxyShowRunnable implements Runnable{

    final CheckHdbPwdWithoutProxyActivity activity;

    CheckHdbPwdWithoutProxyShowRunnable(CheckHdbPwdWithoutProxyActivity checkHdbPwdWithoutProxyActivity){
        this.activity = checkHdbPwdWithoutProxyActivity;
    }

    @Override
    public void run() {
        activity.openPwdDialog(activity.pwdLay);
    }
}
