/*
 * SubmitCallback that closes PublishDynamicActivity by calling finish when its submit action
 * fires.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class SubmitClickListener implements SubmitCallback {
    final PublishDynamicActivity activity;

    SubmitClickListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitClick() {
        activity.finish();
    }
}
