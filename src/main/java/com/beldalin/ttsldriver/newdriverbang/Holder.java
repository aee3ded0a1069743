package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.MyGridView;

class Holder {
    final DriverHelpFragment owner;
    CircleImageView icon;
    TextView layoutRead;
    ImageView authImage;
    TextView name;
    TextView comDate;
    TextView tit;
    ImageView carBimg;
    MyGridView gvPics;
    FrameLayout layout_loca;
    LinearLayout layout_replay;
    ImageView grdimg;
    TextView trquan;
    TextView replayCount;
    TextView count;
    TextView istop;
    TextView isfee;
    TextView isprz;
    View arrow;
    ImageView img_loc;
    TextView zan;
    TextView layout_more;
    TextView layout_share;
    TextView loc;

    Holder(DriverHelpFragment owner) {
        this.owner = owner;
    }

}
