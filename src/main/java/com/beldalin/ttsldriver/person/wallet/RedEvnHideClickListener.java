/*
 * On click, shares the red packet with RedEvnActivity's defaultText and then hides xuanyaoLay,
 * which keeps its space in the layout because INVISIBLE is used rather than GONE.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

class RedEvnHideClickListener implements View.OnClickListener {

    private final RedEvnActivity activity;

    RedEvnHideClickListener(RedEvnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareRedPacket(activity.defaultText);
        activity.xuanyaoLay.setVisibility(View.INVISIBLE);
    }
}
