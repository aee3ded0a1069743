/*
 * A click listener that asks the owning details activity to load its lottery details again through
 * getDetails.
 */
package com.beldalin.ttsldriver.active;

import android.view.View;

/**
 * 详情刷新监听
 */
class DetailsRefreshListener implements View.OnClickListener {
    private final LotteryDetailsActivty activity;

    DetailsRefreshListener(LotteryDetailsActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDetails();
    }
}
