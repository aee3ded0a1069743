/*
 * On click, shows a call dialog titled 联系客服. Its message ends with the number from the str_hotline
 * string resource, and the same number is passed as the one to dial.
 */
package com.beldalin.ttsldriver.graborder;

import android.view.View;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.CallUtils;

/**
 * 抢单遇到问题？联系客服
 */
class AuditHintClickListener implements View.OnClickListener {

    final GrabOrderMainActivity activity;

    AuditHintClickListener(GrabOrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String hotline = activity.getResources().getString(R.string.str_hotline);
        CallUtils.showCallDialog(activity, "联系客服", "抢单遇到问题请拨打客服电话" + hotline, hotline);
    }
}
