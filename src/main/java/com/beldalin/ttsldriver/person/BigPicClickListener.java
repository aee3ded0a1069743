/*
 * Opens the large-picture viewer on the person detail screen for a tapped banner item.
 */
package com.beldalin.ttsldriver.person;

import com.beldalin.ttsldriver.view.BannerClickListener;
import com.beldalin.ttsldriver.view.BannerItem;

class BigPicClickListener implements BannerClickListener {

    final E6ActivityPersonDetail detailActivity;

    BigPicClickListener(E6ActivityPersonDetail activity) {
        this.detailActivity = activity;
    }

    @Override
    public void click(BannerItem item) {
        // The banner item keeps its index as a string, so it is parsed here; a non-numeric index
        // throws NumberFormatException.
        detailActivity.browserBigPic(Integer.parseInt(item.index));
    }
}
