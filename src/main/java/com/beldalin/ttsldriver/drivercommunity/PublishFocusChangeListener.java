/*
 * Focus listener that shows linear_ime_indicator and forces the soft keyboard open while
 * et_pubContent has focus, and hides the indicator otherwise.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PublishFocusChangeListener implements View.OnFocusChangeListener {
    final PublishDynamicActivity activity;

    PublishFocusChangeListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // This tests et_pubContent's own focus rather than the hasFocus argument, so the outcome
        // ignores which view fired.
        if (activity.et_pubContent.hasFocus()) {
            activity.linear_ime_indicator.setVisibility(View.VISIBLE);
            activity.imm.showSoftInput(
                    activity.et_pubContent, InputMethodManager.SHOW_FORCED);
        } else {
            activity.linear_ime_indicator.setVisibility(View.GONE);
        }
    }
}
