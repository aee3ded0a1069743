package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.MyGridView;

class DynamicViewHolder {
    final DynamicActiveActivity activity;
    CircleImageView headImage;
    ImageView thumbnail;
    ImageView pictureOne;
    ImageView pictureTwo;
    TextView nameText;
    TextView regText;
    TextView timeText;
    TextView locationText;
    TextView replyTitle;
    TextView readText;
    TextView countText;
    ImageView praiseIcon;
    View divider;
    TextView praiseText;
    TextView replyText;
    TextView contentText;
    FrameLayout pictureFrame;
    TextView titleText;
    TextView tagText;
    TextView praiseCountText;
    TextView replyCountText;
    LinearLayout replyLayout;
    MyGridView pictureGrid;

    DynamicViewHolder(DynamicActiveActivity activity) {
        this.activity = activity;
    }
}
