/*
 * Runnable that calls toSubmit on the HdbPwdSetActivity it holds when it runs.
 */
package com.beldalin.ttsldriver.person.wallet;

class PwdSetSubmitRunnable implements Runnable {
    final HdbPwdSetActivity activity;

    PwdSetSubmitRunnable(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toSubmit();
    }
}
