/*
 * Click handler that opens the lottery rule page with the gift screen's rulesUrl and a
 * usage-instructions title.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.view.View;

import com.beldalin.ttsldriver.main.LotteryRuleActivity;

class GiftRuleClickListener implements View.OnClickListener {

    final GiftVoucherActivity activity;
    
    GiftRuleClickListener(GiftVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LotteryRuleActivity.start(activity.activity, activity.rulesUrl, "使用说明");
    }

}
