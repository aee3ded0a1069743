/*
 * Submits the score "2" through the activity's submitScore on the submit click, mirroring the
 * other ScoreSubmitListener classes with a different value.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ScoreSubmitListener2 implements SubmitCallback {
    final MyBillDetailActivity activity;

    ScoreSubmitListener2(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onSubmitClick() {
        this.activity.submitScore("2");
    }
}
