/*
 * On click, opens a call dialog for customer service. The hotline resource string is used twice:
 * inside the prompt text and as the number to dial.
 */
package com.beldalin.ttsldriver.logon;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.CallUtils;

class HotlineClickListener implements View.OnClickListener {

    final LogonActivity activity;

    HotlineClickListener(LogonActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        CallUtils.showCallDialog(activity.activity, "联系客服", "有事没事都可以拨打我们的客服电话" + activity.getResources().getString(R.string.str_hotline) + "，客服MM会以最快的速度帮你解决问题", activity.getResources().getString(R.string.str_hotline));
    }
}
