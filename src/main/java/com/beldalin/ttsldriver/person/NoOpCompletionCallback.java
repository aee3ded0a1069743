/*
 * Completion callback for the call report that CallPhoneConfirmListener sends; onComplete does
 * nothing, so the report's result has no effect.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.util.SuccessListener;

class NoOpCompletionCallback implements SuccessListener {
    final CallPhoneConfirmListener confirmListener;

    NoOpCompletionCallback(CallPhoneConfirmListener callPhoneConfirmListener) {
        this.confirmListener = callPhoneConfirmListener;
    }

    @Override
    public void onComplete() {
    }
}
