/*
 * Routes keypad presses to HdbPwdSetActivity: code -1 calls delPwdNum, 10 dismisses pwdWin, and
 * any other code goes to setPwdNum as its decimal text, so 7 becomes "7".
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.OnKeyPressListener;

class PwdKeyboardListener implements OnKeyPressListener {

    private final HdbPwdSetActivity activity;

    PwdKeyboardListener(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(int keyCode) {
        if (keyCode == -1) {
            activity.delPwdNum();
        } else if (keyCode == 10) {
            activity.pwdWin.dismiss();
        } else {
            activity.setPwdNum(String.valueOf(keyCode));
        }
    }
}
