package com.beldalin.ttsldriver.newdriverbang;

import android.view.inputmethod.InputMethodManager;

/**
 * Toggles the soft keyboard, then focuses the reply box. Toggling hides the keyboard if it is
 * already shown.
 */
class ShowKeyboardRunnable implements Runnable {

    /**
     * Initializes this helper with the given parent fragment.
     * @param parent the host fragment.
     */
    ShowKeyboardRunnable(DriverHelpFragment parent) {
        this.parent = parent;
    }
    final DriverHelpFragment parent;
    @Override
    public void run() {
        parent.inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        parent.replyEditText.requestFocus();
    }
}
