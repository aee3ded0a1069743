/*
 * Toggles the soft input and then gives et_reply focus, so typing goes into the reply box.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.inputmethod.InputMethodManager;

class ToggleInputRunnable implements Runnable {
    final SmallPicActivity owner;

    ToggleInputRunnable(SmallPicActivity owner) {
        this.owner = owner;
    }

    public void run() {
        owner.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        owner.et_reply.requestFocus();
    }
}
