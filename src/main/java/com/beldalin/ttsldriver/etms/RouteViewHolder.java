package com.beldalin.ttsldriver.etms;

import android.widget.LinearLayout;
import android.widget.TextView;

public class RouteViewHolder
{
    final AcceptGoodsAdapter2 owner;
    LinearLayout countLayout, weightLayout, volumeLayout, remarkLayout;
    TextView lineText, goodsNumText, countText, goodsNameText, weightText, volumeText,
            remarkText;

    public RouteViewHolder(AcceptGoodsAdapter2 owner)
    {
        this.owner = owner;
    }
}
