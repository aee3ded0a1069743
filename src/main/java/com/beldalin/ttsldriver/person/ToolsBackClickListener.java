/*
 * Back-button handler for ToolsActivity that finishes the activity.
 */
package com.beldalin.ttsldriver.person;

import android.view.View;

class ToolsBackClickListener implements View.OnClickListener {
    final ToolsActivity activity;

    ToolsBackClickListener(ToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
