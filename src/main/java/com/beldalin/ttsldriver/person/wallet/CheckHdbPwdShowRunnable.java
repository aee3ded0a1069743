/*
 * When run, asks the activity to open its payment password dialog, passing the activity's pwdLay
 * field.
 */
package com.beldalin.ttsldriver.person.wallet;

/**
 * 显示支付密码输入框
 */
class CheckHdbPwdShowRunnable implements Runnable {

    final CheckHdbPwdActivity activity;

    CheckHdbPwdShowRunnable(CheckHdbPwdActivity checkHdbPwdActivity){
        this.activity = checkHdbPwdActivity;
    }

    @Override
    public void run() {
        activity.openPwdDialog(activity.pwdLay);
    }
}
