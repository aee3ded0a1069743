/*
 * Back button handler for the gift voucher screen: when ActivityStack reports at most one
 * activity, it starts StartActivity before finishing the screen, so another screen is opened;
 * otherwise it only finishes.
 */
package com.beldalin.ttsldriver.person.wallet;

import android.content.Intent;
import android.view.View;

import com.beldalin.ttsldriver.main.StartActivity;
import com.beldalin.ttsldriver.util.ActivityStack;

class GiftBackClickListener implements View.OnClickListener {

    final GiftVoucherActivity activity;
    
    GiftBackClickListener(GiftVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityStack.getActivities().size() <= 1) {
            activity.startActivity(new Intent(activity.activity, StartActivity.class));
            activity.activity.finish();
        } else {
            activity.activity.finish();
        }
    }

}
