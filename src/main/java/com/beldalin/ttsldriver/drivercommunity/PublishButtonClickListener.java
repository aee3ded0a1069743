/*
 * Publish button handler that passes the click straight to the activity's onClickSubmit.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

class PublishButtonClickListener implements View.OnClickListener {

    final PublishDynamicActivity activity;

    PublishButtonClickListener(PublishDynamicActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onClickSubmit();
    }
}
