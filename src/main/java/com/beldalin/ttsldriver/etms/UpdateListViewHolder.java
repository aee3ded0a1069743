/*
 * Holds the widgets of one upload-list row: the event image and its texts, the position area, and
 * the file status and retry views that PhotoUploadClickListener updates.
 */
package com.beldalin.ttsldriver.etms;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UpdateListViewHolder
{
    final UpdateListAdapter host;
    ImageView eventImage;
    TextView eventImageText, remarkText, waybillNoText, goodsText, eventTypeText, imageCountText,
            eventTimeText;
    RelativeLayout imageLayout;
    LinearLayout rootLayout, fileStatusLayout, positionLayout;
    TextView fileStatusText, uploadAgainText;
    TextView positionText;
    ImageView positionImage;

    UpdateListViewHolder(UpdateListAdapter host)
    {
        this.host = host;
    }
}
