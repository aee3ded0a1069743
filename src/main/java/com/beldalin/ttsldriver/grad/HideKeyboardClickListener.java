/*
 * Any click it receives hides the soft keyboard through the activity's InputMethodManager, using
 * the window token of the comment field.
 */
package com.beldalin.ttsldriver.grad;

import android.view.View;

/**
 * 点击空白处，隐藏键盘
 */
class HideKeyboardClickListener implements View.OnClickListener {
    final CompleteBillActivity activity;

    HideKeyboardClickListener(CompleteBillActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.imm.hideSoftInputFromWindow(activity.et_comment.getWindowToken(), 0);
    }
}
