/*
 * Click listener that does nothing, so a view given it takes taps without any effect.
 */
package com.beldalin.ttsldriver.graborder;

import android.view.View;

// 点击不做任何处理
class DetailEmptyClickListener implements View.OnClickListener {

    final GrabOrderDetailActivity activity;

    DetailEmptyClickListener(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
