/*
 * Routes clicks to the activity: only btn_next_submit triggers doRedNextOrSub, and clicks from any
 * other view are ignored.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.R;

class BindsBanksClickListener implements View.OnClickListener {
    final BindsBanksActivity activity;

    BindsBanksClickListener(BindsBanksActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_submit:
                activity.doRedNextOrSub();
                break;
            default:
                break;
        }
    }
}
