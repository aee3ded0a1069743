/*
 * Click handler for the blank cells of ImageGridAdapter. It calls the adapter's callback's
 * onAddClick only when a callback has been set.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    AddImageClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            adapter.callback.onAddClick();
        }
    }
}
