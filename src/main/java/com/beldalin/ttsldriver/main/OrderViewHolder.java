/*
 * Caches the view references of one order row, so OrderAdapter looks them up once at inflation and
 * reads them back from the row's tag when the row is recycled.
 */
package com.beldalin.ttsldriver.main;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {
    LinearLayout itemLayout;
    TextView waybillNoText;
    TextView startAreaText;
    TextView startPositionText;
    LinearLayout startLayout;
    TextView startText;
    LinearLayout endLayout;
    TextView endText;
    TextView endAreaText;
    TextView endPositionText;
    TextView stateNumText;
    LinearLayout totalLayout;
    TextView regNameText;
    TextView startTimeText;
    TextView createdCorpText;
    TextView createdTimeText;
    TextView startWaybillText;
    TextView cancelSendText;
    TextView cancelSendTimeText;
    LinearLayout cancelSendLayout;
    LinearLayout createLayout;
    LinearLayout timeLayout;
    TextView timeText;
    /**
     * Set once at construction to the adapter that created the holder.
     */
    final OrderAdapter adapter;

    OrderViewHolder(OrderAdapter orderAdapter) {
        this.adapter = orderAdapter;
    }
}
