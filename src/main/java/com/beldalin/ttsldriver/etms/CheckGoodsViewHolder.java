/*
 * Holds a row's text view so that CheckGoodsAdapter can rebind a recycled row without looking the
 * view up again.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.TextView;

public class CheckGoodsViewHolder {
    final CheckGoodsAdapter adapter;
    TextView textView;
    public CheckGoodsViewHolder(CheckGoodsAdapter checkGoodsAdapter) {
        adapter = checkGoodsAdapter;
    }
}
