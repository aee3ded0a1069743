/*
 * A touch listener that returns true for every event. The view it is set on reports each touch as
 * handled, so that view's own onTouchEvent handling, such as clicks, does not run.
 */
package com.beldalin.ttsldriver.active;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费掉触摸事件
 */
class TouchConsumer  implements View.OnTouchListener {
    private final LotteryDetailsActivty activity;

    TouchConsumer(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
