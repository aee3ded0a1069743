/*
 * Opens a call dialog for the hotline from the data-entry screen. The hotline string resource is
 * both embedded in the message and passed as the number to dial.
 */
package com.beldalin.ttsldriver.register;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.CallUtils;

class ContactServiceClickListener implements View.OnClickListener {
    final InputUserDataAcivity activity;

    ContactServiceClickListener(InputUserDataAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallUtils.showCallDialog(this.activity.mActivity, "联系客服", "有事没事都可以拨打我们的客服电话" + this.activity.getResources().getString(R.string.str_hotline) + "，客服MM会以最快的速度帮你解决问题", this.activity.getResources().getString(R.string.str_hotline));
    }
}
