/*
 * Submit-dialog callback that clocks in the current bill with stage type "2" through
 * TransportBillActivity.signIn.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class BillStatusTwoListener implements SubmitCallback {
    final TransportBillActivity activity;

    BillStatusTwoListener(TransportBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.signIn("2");
    }
}
