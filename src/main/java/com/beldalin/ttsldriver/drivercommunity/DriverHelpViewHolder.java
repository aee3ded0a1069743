package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.MyGridView;

class DriverHelpViewHolder {

    final DriverHelpActivity activity;
    FrameLayout imageContainer;
    ImageView imageView;
    MyGridView photoGrid;
    TextView tagText;
    TextView titleText;
    CircleImageView avatar;
    TextView nameText;
    ImageView levelIcon;
    ImageView genderIcon;
    ImageView authIcon;
    TextView timeText;
    TextView contentText;
    View divider;
    LinearLayout actionBar;
    TextView shareText;
    TextView replyText;
    TextView priseText;
    TextView countText;
    TextView extraText;
    TextView statusText;
    TextView typeText;
    TextView dateText;
    TextView moreText;

    DriverHelpViewHolder(DriverHelpActivity activity) {
        this.activity = activity;
    }

}
