/*
 * When run, asks the Yunfei password screen to open its payment password dialog, passing that
 * activity's pwdLay field.
 */
package com.beldalin.ttsldriver.person.wallet;

/**
 * 显示支付密码输入框
 */
class CheckHdbPwdYunfeiShowRunnable implements Runnable{

    final CheckHdbPwdYunfeiActivity activity;

    CheckHdbPwdYunfeiShowRunnable(CheckHdbPwdYunfeiActivity checkHdbPwdYunfeiActivity){
        this.activity = checkHdbPwdYunfeiActivity;
    }
    @Override
    public void run() {
        activity.openPwdDialog(activity.pwdLay);
    }
}
