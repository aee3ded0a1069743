/*
 * The confirm handler used after a failed draw request; it only hides the result panel of
 * DrawCallBack's activity.
 */
package com.beldalin.ttsldriver.active;

import android.view.View;

class ResultDismissListener implements View.OnClickListener{
    final DrawCallBack owner;

    ResultDismissListener(DrawCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.rl_result.setVisibility(View.GONE);
    }
}
