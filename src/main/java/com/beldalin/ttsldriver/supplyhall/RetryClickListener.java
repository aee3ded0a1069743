package com.beldalin.ttsldriver.supplyhall;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;

    RetryClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
