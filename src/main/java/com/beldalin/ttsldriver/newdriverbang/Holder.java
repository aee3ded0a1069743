/*
 * Plain holder for the widgets of one list row of a post and for the fragment that owns it. The
 * row's widgets are head, name, text, picture grid, praise, reply and share controls, and tags. It
 * has no behavior, so whoever creates it must assign each view field before use.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.view.CircleImageView;
import com.beldalin.ttsldriver.view.MyGridView;

class Holder {
    /**
     * Set once in the constructor and the only final field; every view field is assigned from
     * outside the class.
     */
    final DriverHelpFragment owner;
    CircleImageView headImage;
    TextView praiseText;
    ImageView authIcon;
    TextView driverNameText;
    TextView timeText;
    TextView remarkText;
    ImageView carBrandIcon;
    MyGridView picGrid;
    FrameLayout praiseLayout;
    LinearLayout replyLayout;
    ImageView gradeIcon;
    TextView acquaintanceTag;
    TextView regNameText;
    TextView readCountText;
    TextView pinnedTag;
    TextView featuredTag;
    TextView rewardTag;
    View replyDivider;
    ImageView locationIcon;
    TextView plusOneText;
    TextView replyText;
    TextView shareText;
    TextView locationText;

    Holder(DriverHelpFragment owner) {
        this.owner = owner;
    }

}
