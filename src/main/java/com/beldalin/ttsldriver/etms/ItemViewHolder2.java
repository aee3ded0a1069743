package com.beldalin.ttsldriver.etms;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder2
{
    final UpdateListAdapter host;
    ImageView iconView;
    TextView titleText, subText, extraText, rightText, unitText, valueText,
            labelText;
    RelativeLayout contentLayout;
    LinearLayout rootLayout, actionLayout, footerLayout;
    TextView statusText, againText;
    TextView footerText;
    ImageView footerIcon;

    ItemViewHolder2(UpdateListAdapter host)
    {
        this.host = host;
    }
}
