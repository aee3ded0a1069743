/*
 * Connects the dialog's submit callback to the details screen: pressing submit calls the
 * activity's confirmReceipt.
 */
package com.beldalin.ttsldriver.person.wallet;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class GiftDetailsSubmitListener implements SubmitCallback {

    final GiftDetailsActivity activity;
    
    GiftDetailsSubmitListener(GiftDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.confirmReceipt();
    }

}
