/*
 * Holds the three child views of one ImageGridAdapter cell, so getView can reuse them from the
 * view's tag.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
    final ImageGridAdapter adapter;
    ImageView image;
    ImageView deleteIcon;
    TextView failLabel;

    ImageViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
