/*
 * Runnable that calls openPwdWin(24576) on the HdbPwdSetActivity it holds when it runs.
 */
package com.beldalin.ttsldriver.person.wallet;

class PwdOpenRunnable implements Runnable {
    final HdbPwdSetActivity activity;

    PwdOpenRunnable(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openPwdWin(24576);
    }
}
