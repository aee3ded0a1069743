/*
 * Completion listener passed with the call-record request made by DialConfirmListener; it keeps
 * that listener as its parent.
 */
package com.beldalin.ttsldriver.graborder;

import com.beldalin.ttsldriver.util.SuccessListener;

class CallRecordCallback implements SuccessListener{

    final DialConfirmListener parent;

    CallRecordCallback(DialConfirmListener parent){
        this.parent = parent;
    }

    @Override
    public void onComplete() {

    }
}
