/*
 * Routes payment password keypad presses to the Yunfei password screen: key -1 deletes a digit,
 * key 10 dismisses the keypad window, and other keys are appended as digit strings.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.OnKeyPressListener;

/**
 * 支付密码键盘按键监听器
 */
class CheckHdbPwdYunfeiKeyListener implements OnKeyPressListener {

    final CheckHdbPwdYunfeiActivity activity;

    CheckHdbPwdYunfeiKeyListener(CheckHdbPwdYunfeiActivity checkHdbPwdYunfeiActivity){
        this.activity = checkHdbPwdYunfeiActivity;
    }

    @Override
    public void onKeyPressed(int key) {
        if(key==-1){
            activity.delPwdNum();
        }else if(key==10){
            activity. pwdWin.dismiss();
        }else{
            activity.setPwdNum(String.valueOf(key));
        }
    }

}
