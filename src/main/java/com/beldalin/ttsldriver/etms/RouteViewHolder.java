package com.beldalin.ttsldriver.etms;

import android.widget.LinearLayout;
import android.widget.TextView;

public class RouteViewHolder
{
    final AcceptGoodsAdapter2 owner;
    LinearLayout row1, row2, row3, row4;
    TextView titleText, valueText, statusText, subText, dateText, countText,
            tagText;

    public RouteViewHolder(AcceptGoodsAdapter2 owner)
    {
        this.owner = owner;
    }
}
