/*
 * A background thread that cycles through the winner texts, posting one every 3000 ms to the list
 * handler, which sets the banner text on its own thread. It stops once the activity's isPolling
 * flag is false, the list is empty, or the thread is interrupted.
 */
package com.beldalin.ttsldriver.active;

import java.util.List;

/**
 * 轮播中奖名单：每3秒换一条，直到页面停止轮询
 */
class TipRotateThread extends Thread {
    private final LotteryListActivity activity;
    private final List<String> names;

    TipRotateThread(LotteryListActivity activity, List<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void run() {
        int index = 0;
        while (activity.isPolling && !names.isEmpty()) {
            // The index wraps by modulo, so with three names the texts shown follow 0, 1, 2, 0, 1
            // and so on.
            activity.scrollHelper.obtainMessage(LotteryListHandler.MSG_WINNER,
                    names.get(index % names.size())).sendToTarget();
            index++;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
