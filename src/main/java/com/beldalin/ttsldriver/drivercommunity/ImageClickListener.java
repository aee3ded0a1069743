/*
 * Click handler for a filled image cell. It opens ViewPagerActivity from the adapter's activity at
 * the captured position, over the captured path list, with false as the last flag.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;
    final ArrayList paths;

    ImageClickListener(ImageGridAdapter adapter, int position, ArrayList paths) {
        this.adapter = adapter;
        this.position = position;
        this.paths = paths;
    }

    @Override
    public void onClick(View view) {
        ViewPagerActivity.start(adapter.activity, position, paths, false);
    }
}
