/*
 * When run, reports a failure to the owning HttpTask's callback, passing the decimal string of a
 * fixed constant as the message.
 */
package com.beldalin.ttsldriver.util;

class StopCodeRunnable implements Runnable {
    final HttpTask owner;

    StopCodeRunnable(HttpTask httptask1) {
        super();
        owner = httptask1;
    }

    @Override
    public void run() {
        owner.callback.onFailure(Integer.toString(0xffffff9c));
    }
}
