/*
 * A touch listener that marks every touch as handled by returning true. Gestures on the view it is
 * attached to stop at this listener and do not reach the view's own touch handling.
 */
package com.beldalin.ttsldriver.active;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截触摸事件
 */
class TouchInterceptor implements View.OnTouchListener {
    private final LotteryDetailsActivty activity;

    TouchInterceptor(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
