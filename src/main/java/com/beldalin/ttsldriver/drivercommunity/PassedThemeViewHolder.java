/*
 * Holds the image, title, content and count views of one PassedThemeAdapter row, stored as the
 * row's tag for reuse.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.widget.ImageView;
import android.widget.TextView;

class PassedThemeViewHolder {
    ImageView image;
    TextView title;
    TextView content;
    TextView count;
    final PassedThemeListActivity activity;

    public PassedThemeViewHolder(PassedThemeListActivity activity) {
        this.activity = activity;
    }
}
