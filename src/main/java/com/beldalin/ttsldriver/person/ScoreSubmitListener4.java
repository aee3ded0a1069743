/*
 * Submits the score "4" through the activity's submitScore when submit is clicked; it differs from
 * the other three listeners only in this value.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ScoreSubmitListener4 implements SubmitCallback {
    final MyBillDetailActivity activity;

    ScoreSubmitListener4(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onSubmitClick() {
        this.activity.submitScore("4");
    }
}
