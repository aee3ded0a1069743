/*
 * Click handler attached to each row's item area; it takes no action, so a tap on the row body
 * does nothing.
 */
package com.beldalin.ttsldriver.graborder;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{

    final GrabOrderMainAdapter adapter;

    EmptyClickListener(GrabOrderMainAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // 这个不做反应
    }
}
