/*
 * Bridges the picture grid's add-image callback to a row: onAddClick performs a click on the
 * stored row view, which runs that view's click listener.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;

import com.beldalin.ttsldriver.drivercommunity.OnAddImageListener;

class PerformClickCallback implements OnAddImageListener {
    final DynamicActiveAdapter adapter;
    final View view;

    PerformClickCallback(DynamicActiveAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAddClick() {
        view.performClick();
    }
}
