/*
 * Touch listener that swallows input on whichever view it is set on, so touches there are consumed
 * and go no further.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.MotionEvent;
import android.view.View;

class ApplyGiftTouchBlocker implements View.OnTouchListener {
    final ApplyGiftActivity activity;

    ApplyGiftTouchBlocker(ApplyGiftActivity activity) {
        this.activity = activity;
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
