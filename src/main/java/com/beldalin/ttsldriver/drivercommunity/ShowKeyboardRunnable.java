/*
 * Toggles the soft keyboard and moves focus to the reply field. toggleSoftInput switches the
 * current state, so running this while the keyboard is already shown hides it.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final DriverHelpActivity activity;

    ShowKeyboardRunnable(DriverHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.replyEditText.requestFocus();
    }
}
