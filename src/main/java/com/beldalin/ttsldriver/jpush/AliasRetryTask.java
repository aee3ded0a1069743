/*
 * Runs one retry by calling setAlias with the same alias on the owning PushSetup, which registers
 * a fresh callback.
 */
package com.beldalin.ttsldriver.jpush;

class AliasRetryTask implements Runnable {

    final AliasCallback callback;

    AliasRetryTask(AliasCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.setAlias(callback.alias);
    }
}
