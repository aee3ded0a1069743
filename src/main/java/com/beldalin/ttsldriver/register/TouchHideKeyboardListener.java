/*
 * Hides the soft keyboard when a view is touched. It first makes that view focusable and gives it
 * focus, so an edit field loses focus.
 */
package com.beldalin.ttsldriver.register;

import android.view.MotionEvent;
import android.view.View;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final InputUserDataAcivity activity;

    TouchHideKeyboardListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        if (this.activity.imm != null) {
            this.activity.imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
