/*
 * A Runnable that calls the activity's submitLottery, so a draw submission can be posted or
 * delayed on a handler.
 */
package com.beldalin.ttsldriver.active;

/**
 * 抽奖Runnable
 */
class SubmitRunnable implements Runnable {
    final LotteryDetailsActivty activity;

    SubmitRunnable(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitLottery();
    }
}
