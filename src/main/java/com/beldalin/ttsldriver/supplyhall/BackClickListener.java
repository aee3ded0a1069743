/*
 * Closes the goods detail screen when the view it is attached to is clicked, by finishing the
 * activity passed in.
 */
package com.beldalin.ttsldriver.supplyhall;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final GoodsDetailActivity activity;

    BackClickListener(GoodsDetailActivity goodsDetailActivity) {
        activity = goodsDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
