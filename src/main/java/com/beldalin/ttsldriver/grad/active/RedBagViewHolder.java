/*
 * Holds the five views of one row; they are found once when the row view is inflated and reused
 * through its tag.
 */
package com.beldalin.ttsldriver.grad.active;

import android.view.View;
import android.widget.TextView;

class RedBagViewHolder {
    TextView titleView;
    TextView timeView;// 倒计时显示
    TextView grabButton;
    TextView endView; // 结束了
    View lastItemView;
    final RadBagListActivity activity;

    RedBagViewHolder(RadBagListActivity activity) {
        this.activity = activity;
    }
}
