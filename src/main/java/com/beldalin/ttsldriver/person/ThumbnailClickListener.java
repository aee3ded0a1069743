/*
 * Opens ViewPagerActivity on the bill detail's photoPaths, starting at the index
 * BillDetailCallBack stored as this thumbnail's tag. The tag must be an Integer, or the cast
 * throws.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;
import android.widget.LinearLayout;

import com.beldalin.ttsldriver.drivercommunity.ViewPagerActivity;

class ThumbnailClickListener implements View.OnClickListener {
    final BillDetailCallBack owner;
    final LinearLayout layout;

    ThumbnailClickListener(BillDetailCallBack owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        ViewPagerActivity.start(owner.activity.context, (Integer) layout.getTag(), owner.activity.photoPaths, false);
    }
}
