/*
 * Opens the reply dialog for a reply to the post itself, as long as the current driver has a
 * registration name. Otherwise it shows the prompt to complete car information.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;

class PostReplyClickListener implements View.OnClickListener {
    final DriverCommunityAdapter host;
    final TextView view;
    final DriverCommunityBean bean;

    PostReplyClickListener(DriverCommunityAdapter host, TextView view, DriverCommunityBean bean) {
        this.host = host;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (host.host.userSession.getLogonBean().getRegName().length() > 0) {
            AppHelper.disableClickBriefly(view);
            // rTp "1" marks a reply to the post. The topic id serves as both tId and id, the
            // sender comes from the session, and the target is the post's author by name and
            // driver id.
            ReplyBean replyBean = new ReplyBean();
            replyBean.settId(bean.gettId());
            replyBean.setDytp(bean.getTp());
            replyBean.setId(bean.gettId());
            replyBean.setrTp("1");
            replyBean.setfId(host.host.userSession.getLogonBean().getDriverID());
            replyBean.setfNm(host.host.userSession.getLogonBean().getDriverName());
            replyBean.setfReg(host.host.userSession.getLogonBean().getRegName());
            replyBean.setRepHitPerson(bean.getDrNm());
            replyBean.setDrId(bean.getDrId());
            host.host.showReplyDialog(replyBean, 1);//显示回复框
        } else {
            CarInfoPromptUtils.showCompleteCarInfoPrompt(host.host.activity);
        }
    }
}
