/*
 * Runnable that toggles the soft keyboard through the input method manager of the dialog that owns
 * the given CarLengthToggleListener.
 */
package com.beldalin.ttsldriver.dialog;

import android.view.inputmethod.InputMethodManager;

/**
 * 弹出系统键盘输入自定义车长
 */
class ShowKeyboardRunnable implements Runnable {
    final CarLengthToggleListener owner;

    ShowKeyboardRunnable(CarLengthToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Toggling shows the keyboard when it is hidden and hides it when it is shown, so running
        // it twice cancels itself out.
        owner.owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
