/*
 * Closes the rule page when its title bar back control is clicked, by finishing the activity
 * passed in at construction.
 */
package com.beldalin.ttsldriver.main;

import android.view.View;

/**
 * 规则页标题栏返回：关闭页面
 */
class LotteryRuleCloseListener implements View.OnClickListener {

    final LotteryRuleActivity activity;

    LotteryRuleCloseListener(LotteryRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
