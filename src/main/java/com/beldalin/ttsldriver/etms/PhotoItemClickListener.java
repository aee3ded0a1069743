/*
 * Handles taps in the accept-goods photo grid. The tile just after the selected images opens
 * PhotoPopupWindow for adding a photo, and any earlier tile opens PhotoActivity for that image.
 */
package com.beldalin.ttsldriver.etms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldalin.ttsldriver.etms.chooseimageview.PhotoActivity;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;

class PhotoItemClickListener implements AdapterView.OnItemClickListener
{
    final AcceptGoodsEditActivity activity;

    PhotoItemClickListener(AcceptGoodsEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        // the slot after the last selected image opens the add-photo popup
        if (pos == SelectedImages.bitmaps.size())
        {
            new PhotoPopupWindow(activity, activity,
                    activity.add_photo_gridview);
        }
        else
        {
            Intent intent = new Intent(activity,
                    PhotoActivity.class);
            // The grid position goes as ID; the image tiles sit at positions 0 through
            // bitmaps.size() minus 1.
            intent.putExtra("ID", pos);
            activity.startActivity(intent);
        }
    }
}
