package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.MyGridView;

class CommentViewHolder {
    final DriverHelpFragment owner;
    CircleImageView avatar;
    TextView praiseText;
    ImageView iconImage;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    ImageView photoImage;
    MyGridView imageGrid;
    FrameLayout mediaFrame;
    LinearLayout replyLayout;
    ImageView headerImage;
    TextView tagText;
    TextView sourceText;
    TextView dateText;
    TextView titleText;
    TextView countText;
    TextView moreText;
    View divider;
    ImageView zanIcon;
    TextView zanCount;
    TextView commentCount;
    TextView shareText;
    TextView replyText;

    CommentViewHolder(DriverHelpFragment owner) {
        this.owner = owner;
    }

}
