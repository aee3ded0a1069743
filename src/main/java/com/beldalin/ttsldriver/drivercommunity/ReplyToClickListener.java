/*
 * Aims the reply box at a chosen reply. A session token equal to the fixed literal brings up the
 * login prompt, and a reply written by the current driver gets a toast. Otherwise the reply
 * becomes comBean and the box takes focus with the author's fNm as its hint.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

class ReplyToClickListener implements View.OnClickListener { // 回复到点击监听

    final DynamicDescActivity activity;
    final JSONObject json;
    final ReplyBean reply;

    ReplyToClickListener(DynamicDescActivity activity, JSONObject json, ReplyBean reply) {
        this.activity = activity;
        this.json = json;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if ("XXXXXXXXXXXXXXXX".equals(activity.uspf_telphone.getLogonBean().getToken()))
            AuthDialogs.showLoginPrompt(activity.mContext, 0);
        else {
            if (AppHelper.isCurrentDriver(activity.mContext, json
                    .getString("fId"))) {
                ToastUtils.show("不要给自己回复啦~");
            } else {
                activity.comBean = reply;

                // The box is made focusable before requestFocus, which a non-focusable view would
                // ignore.
                activity.et_reply.setFocusable(true);
                activity.et_reply.setFocusableInTouchMode(true);
                activity.et_reply.requestFocus();
                activity.et_reply.setHint("回复" + json.getString("fNm"));
                // The 2 is InputMethodManager.SHOW_FORCED.
                activity.imm.showSoftInput(activity.et_reply, 2);
            }

        }
    }

}
