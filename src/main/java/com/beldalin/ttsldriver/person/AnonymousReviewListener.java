/*
 * Opens a rating dialog titled for anonymously rating the shipper when a submit button is pressed.
 * The result comes back through AnonymousReviewCallback and ends in the activity's submitEvaluate.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.EvaluateDialog;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class AnonymousReviewListener implements SubmitCallback {
    final MyBillDetailActivity activity;

    AnonymousReviewListener(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onSubmitClick() {
        EvaluateDialog evaluateDialog = new EvaluateDialog(this.activity.context, "匿名评价货主", true);
        evaluateDialog.setListener(new AnonymousReviewCallback(this));
        evaluateDialog.show();
    }
}
