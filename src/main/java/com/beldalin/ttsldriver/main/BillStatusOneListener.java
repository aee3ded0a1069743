/*
 * Submit-dialog callback that clocks in the current bill with stage type "1" through
 * TransportBillActivity.signIn.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class BillStatusOneListener implements SubmitCallback {
    final TransportBillActivity activity;

    BillStatusOneListener(TransportBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.signIn("1");
    }
}
