/*
 * Plain field holder for the views of one row in DynamicActiveActivity's list: avatar and badge
 * icons, tag texts, driver and reg names, read count, location, remark and time, praise, share,
 * plus-one and reply controls with a reply container, and a picture grid. It has no logic of its
 * own; code that fills a row assigns and reads these fields directly.
 */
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
    ImageView authIcon;
    ImageView carBrandIcon;
    ImageView gradeIcon;
    TextView acquaintanceTag;
    TextView pinnedTag;
    TextView featuredTag;
    TextView rewardTag;
    TextView driverNameText;
    TextView regNameText;
    TextView readCountText;
    ImageView locationIcon;
    View replyDivider;
    TextView locationText;
    TextView remarkText;
    TextView timeText;
    FrameLayout praiseLayout;
    TextView shareText;
    TextView plusOneText;
    TextView praiseText;
    TextView replyText;
    LinearLayout replyLayout;
    MyGridView picGrid;

    DynamicViewHolder(DynamicActiveActivity activity) {
        this.activity = activity;
    }
}
