/*
 * Submits the score "1" through the activity's submitScore when the dialog's submit button is
 * pressed; the three sibling listeners differ only in this value.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ScoreSubmitListener1 implements SubmitCallback {
    final MyBillDetailActivity activity;

    ScoreSubmitListener1(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onSubmitClick() {
        this.activity.submitScore("1");
    }
}
