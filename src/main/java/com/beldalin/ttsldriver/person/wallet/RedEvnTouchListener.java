/*
 * Returns true for every MotionEvent, so the view it is attached to never runs its own click or
 * scroll handling.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费所有触摸事件
 */
class RedEvnTouchListener implements View.OnTouchListener {

    private final RedEvnActivity activity;

    RedEvnTouchListener(RedEvnActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
