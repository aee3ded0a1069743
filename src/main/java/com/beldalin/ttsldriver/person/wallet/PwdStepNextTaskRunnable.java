/*
 * Runs HdbPwdSetActivity.doPwdStepNext when executed, holding no state beyond the activity
 * reference, exactly like PwdStepNextRunnable.
 */
package com.beldalin.ttsldriver.person.wallet;

class PwdStepNextTaskRunnable implements Runnable {

    private final HdbPwdSetActivity activity;

    PwdStepNextTaskRunnable(HdbPwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doPwdStepNext();
    }
}
