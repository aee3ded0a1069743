/*
 * Opens ViewPagerActivity at index 0 over the given picture URLs when the bound thumbnail is
 * tapped. InterActionAdapter passes a list holding the row's single bPicUrl.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import java.util.ArrayList;

class ImagePreviewClickListener implements android.view.View.OnClickListener {
    final InterActionAdapter adapter;
    final ArrayList imageUrls;

    ImagePreviewClickListener(InterActionAdapter interactionadapter, ArrayList arraylist) {
        super();
        adapter = interactionadapter;
        imageUrls = arraylist;
    }

    @Override
    public void onClick(View view) {
        ViewPagerActivity.start(adapter.interActionActivity.mContext, 0, imageUrls, false);
    }
}
