/*
 * Plain holder for the layouts and text views of one grab-order row, plus the activity it was made
 * for. Its constructor sets none of the widget fields, so whoever creates the holder must fill
 * them before use.
 */
package com.beldalin.ttsldriver.graborder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GrabItemHolder {

    RelativeLayout mainLay;
    RelativeLayout theBtnLay;
    LinearLayout llItem;
    LinearLayout llCall;
    LinearLayout theGrabLay;
    LinearLayout theCommonLay;
    ImageView imgSub;

    TextView tvFrom;
    TextView tvTo;
    TextView tvGoods;
    TextView tvCar;
    TextView lbNeed;
    TextView tvTime;
    TextView tvPrice;
    TextView tvXianjin;
    TextView tvYouka;
    TextView tvDaohuo;
    TextView tvHuidan;
    TextView tvOther;
    TextView tvSub;
    TextView tvMin;
    TextView tvSec;
    TextView tvCompanyName;
    TextView tvMyprice;
    TextView theBaojiaTv;

    final GrabOrderMainActivity activity;

    GrabItemHolder(GrabOrderMainActivity activity) {
        this.activity = activity;
    }
}
