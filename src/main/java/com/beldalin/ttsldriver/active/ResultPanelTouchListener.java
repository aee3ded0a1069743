/*
 * Returns true for every touch, so the result panel consumes all touch events and the views
 * underneath it receive none.
 */
package com.beldalin.ttsldriver.active;

import android.view.MotionEvent;
import android.view.View;

/**
 * 抽奖结果面板消费掉触摸事件，防止穿透
 */
class ResultPanelTouchListener implements View.OnTouchListener {
    private final LotteryDetailsActivty activity;

    ResultPanelTouchListener(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
