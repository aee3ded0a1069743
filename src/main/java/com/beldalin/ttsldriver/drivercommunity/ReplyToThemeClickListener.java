/*
 * Prepares a reply when tapped. It copies repBean into comBean as the reply target, focuses the
 * reply box, sets its hint to a fixed prefix plus the drNm field of the given JSON, and shows the
 * soft keyboard.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.dialog.AuthDialogs;

class ReplyToThemeClickListener implements android.view.View.OnClickListener {
    final DynamicDescActivity activity;
    final JSONObject driverInfo;

    ReplyToThemeClickListener(DynamicDescActivity dynamicdescactivity, JSONObject jsonobject) {
        super();
        activity = dynamicdescactivity;
        driverInfo = jsonobject;
    }

    @Override
    public void onClick(View view) {
        // A token equal to this fixed constant stops here and shows the login prompt instead of
        // opening the reply box.
        if("XXXXXXXXXXXXXXXX".equals(activity.uspf_telphone.getLogonBean().getToken())) {
            AuthDialogs.showLoginPrompt(activity.mContext, 0);
            return;
        }
        activity.comBean = activity.repBean;
        activity.et_reply.setFocusable(true);
        activity.et_reply.setFocusableInTouchMode(true);
        activity.et_reply.requestFocus();
        activity.et_reply.setHint((new StringBuilder()).append("\u56de\u590d").append(driverInfo.getString("drNm")).toString());
        activity.imm.showSoftInput(activity.et_reply, 2);
    }
}
