/*
 * Holds the widgets of one row built by OrderGoodsAdapter: the layouts and texts for line, number,
 * name, count, weight, volume and remark.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.LinearLayout;
import android.widget.TextView;

public class OrderGoodsViewHolder
{
    final OrderGoodsAdapter owner;
    LinearLayout countLayout, weightLayout, volumeLayout, remarkLayout;
    TextView lineText, goodsNumText, countText, goodsNameText, weightText, volumeText,
            remarkText;

    public OrderGoodsViewHolder(OrderGoodsAdapter owner)
    {
        this.owner = owner;
    }
}
