/*
 * Submit-dialog callback that clocks in the current bill with stage type "3" through
 * TransportBillActivity.signIn.
 */
package com.beldalin.ttsldriver.main;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class BillStatusThreeListener implements SubmitCallback {
    final TransportBillActivity activity;

    BillStatusThreeListener(TransportBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.signIn("3");
    }
}
