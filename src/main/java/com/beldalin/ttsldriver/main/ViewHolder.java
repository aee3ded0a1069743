/*
 * Holds the child views of one inflated list row, stored as that row's tag, so OrderListAdapter
 * can rebind a recycled row without looking its views up again.
 */
package com.beldalin.ttsldriver.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class  ViewHolder{
    private final OrderListAdapter adapter;
    LinearLayout item1Layout,endLayout,startLayout,totalLayout,timeLayout,createLayout;
    TextView waybillNoText,areaStartText,startText,endText,areaEndText,stateNumText,
            regNameText,startTimeText,corpNameText,createdTimeText,timeText;
    ImageView  completeImage;

    ViewHolder(OrderListAdapter od) {
        adapter = od;
    }
}
