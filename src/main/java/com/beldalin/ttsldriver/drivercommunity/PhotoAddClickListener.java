/*
 * Click handler for the grid's add tile; it shows the activity's photoDialogBuilder dialog.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

class PhotoAddClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;

    PhotoAddClickListener(PhotoGridAdapter adapterArg) {
        adapter = adapterArg;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.photoDialogBuilder.show();
    }
}
