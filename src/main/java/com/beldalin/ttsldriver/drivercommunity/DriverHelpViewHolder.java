/*
 * Groups references to the views of one driver-help row: author name, head image, tags and icons,
 * time, remark, location, picture grid, reply area, and the share, plus-one, read and praise
 * counts. Only the activity is set here; every view field starts null.
 */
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
    FrameLayout praiseLayout;
    ImageView locationIcon;
    MyGridView picGrid;
    TextView driverNameText;
    TextView rewardTag;
    CircleImageView headImage;
    TextView acquaintanceTag;
    ImageView authIcon;
    ImageView carBrandIcon;
    ImageView gradeIcon;
    TextView pinnedTag;
    TextView featuredTag;
    View replyDivider;
    LinearLayout replyLayout;
    TextView timeText;
    TextView remarkText;
    TextView locationText;
    TextView regNameText;
    TextView replyText;
    TextView shareText;
    TextView plusOneText;
    TextView readCountText;
    TextView praiseText;

    DriverHelpViewHolder(DriverHelpActivity activity) {
        this.activity = activity;
    }

}
