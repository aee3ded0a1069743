/*
 * Confirm callback of the leave dialog; it reaches the publish activity through the owning click
 * listener and finishes it.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ExitDialogSubmitListener implements SubmitCallback {

    final ExitConfirmClickListener owner;

    ExitDialogSubmitListener(ExitConfirmClickListener ownerArg) {
        owner = ownerArg;
    }

    @Override
    public void onSubmitClick() {
        owner.activity.finish();
    }
}
