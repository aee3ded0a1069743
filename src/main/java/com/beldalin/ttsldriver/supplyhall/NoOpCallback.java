/*
 * Completion listener for the call activation post; onComplete does nothing, so that result is
 * ignored.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.util.SuccessListener;

class NoOpCallback implements SuccessListener {
    final CallConfirmListener parent;

    NoOpCallback(CallConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {

    }
}
