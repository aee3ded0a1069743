/*
 * Caches the text views of one grab-order list row, including the grab label and the minute and
 * second fields, plus the adapter that created it.
 */
package com.beldalin.ttsldriver.graborder;

import android.widget.TextView;

class ViewHolder {

    TextView from;
    TextView to;
    TextView goods;
    TextView car;
    TextView time;
    TextView price;
    TextView cash;
    TextView card;
    TextView delivery;
    TextView receipt;
    TextView other;
    TextView grab; // 抢
    TextView minute;
    TextView second;

    final GrabOrderListAdapter adapter;

    ViewHolder(GrabOrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
