/*
 * Relays the image grid's add tap to the row view as an ordinary click, so the row's own click
 * listener handles it.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.beldalin.ttsldriver.drivercommunity.OnAddImageListener;

class PerformClickCallback implements OnAddImageListener {
    final DriverCommunityAdapter host;
    final View view;

    PerformClickCallback(DriverCommunityAdapter host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onAddClick() {
        view.performClick();
    }
}
