/*
 * Opens ViewPagerActivity over the given photo paths, starting at the stored position and passing
 * true as the last argument. The position and the paths are captured when the cell is bound.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import java.util.ArrayList;

class PhotoItemClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;
    final int position;
    final ArrayList paths;

    PhotoItemClickListener(PhotoGridAdapter adapterArg, int positionArg, ArrayList pathsArg) {
        adapter = adapterArg;
        position = positionArg;
        paths = pathsArg;
    }

    @Override
    public void onClick(View v) {
        ViewPagerActivity.start(adapter.activity.activity, position, paths, true);
    }
}
