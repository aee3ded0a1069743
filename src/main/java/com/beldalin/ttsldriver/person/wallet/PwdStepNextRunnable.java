/*
 * Runnable that calls HdbPwdSetActivity.doPwdStepNext when run, which lets that step be posted or
 * delayed on a Handler.
 */
package com.beldalin.ttsldriver.person.wallet;

class PwdStepNextRunnable implements Runnable {

    private final HdbPwdSetActivity activity;

    PwdStepNextRunnable(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doPwdStepNext();
    }
}
