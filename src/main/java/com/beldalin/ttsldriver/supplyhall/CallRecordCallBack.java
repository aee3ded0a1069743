/*
 * Completion listener handed to the call report request; onComplete is empty, so the reply
 * triggers nothing.
 */
package com.beldalin.ttsldriver.supplyhall;

import com.beldalin.ttsldriver.util.SuccessListener;

class CallRecordCallBack implements SuccessListener {

    final CallAndEvaluateListener owner;

    CallRecordCallBack(CallAndEvaluateListener callAndEvaluateListener) {
        owner = callAndEvaluateListener;
    }

    @Override
    public void onComplete() {

    }
}
