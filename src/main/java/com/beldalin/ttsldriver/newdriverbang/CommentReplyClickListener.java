/*
 * Handles a tap on a comment's reply control in SmallPicActivity. A logon token equal to the fixed
 * string gets the login prompt, and a target whose fId is the current driver gets a toast.
 * Otherwise the target ReplyBean and the author name fNm are stored on the owner before its reply
 * input is opened.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

class CommentReplyClickListener implements View.OnClickListener {
    final SmallPicActivity owner;
    final JSONObject target;
    final ReplyBean reply;

    CommentReplyClickListener(SmallPicActivity owner, JSONObject target, ReplyBean reply) {
        this.owner = owner;
        this.target = target;
        this.reply = reply;
    }

    public void onClick(View v) {
        if ("XXXXXXXXXXXXXXXX".equals(owner.uspf_telphone.getLogonBean().getToken())) {
            AuthDialogs.showLoginPrompt(owner.mContext, 0);
        } else if (AppHelper.isCurrentDriver(owner.mContext,
                target.getString("fId"))) {
            ToastUtils.show("不要给自己回复啦~");
        } else {
            // comBean and replyName are set first because showSoftInput is handed comBean.
            owner.comBean = reply;
            owner.replyName = target.getString("fNm");
            owner.showSoftInput(owner.comBean, 2);
        }
    }
}
