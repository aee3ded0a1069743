/*
 * Submits the score "3" through the activity's submitScore when submit is clicked; it matches its
 * siblings except for this literal.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ScoreSubmitListener3 implements SubmitCallback {
    final MyBillDetailActivity activity;

    ScoreSubmitListener3(MyBillDetailActivity myBillDetailActivity) {
        this.activity = myBillDetailActivity;
    }

    @Override
    public void onSubmitClick() {
        this.activity.submitScore("3");
    }
}
