/*
 * Builds the same reply request as ReplyLinkClickListener, but is attached to reply rows that have
 * no target name and show only the sender.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;

class ReplyTextClickListener implements View.OnClickListener {
    final DriverCommunityAdapter host;
    final DriverCommunityBean bean;
    final String replyId;
    final String hitPerson;
    final String repId;

    ReplyTextClickListener(DriverCommunityAdapter host, DriverCommunityBean bean, String replyId, String hitPerson, String repId) {
        this.host = host;
        this.bean = bean;
        this.replyId = replyId;
        this.hitPerson = hitPerson;
        this.repId = repId;
    }

    @Override
    public void onClick(View v) {
        // No registration-name check is made here before the dialog opens. The request takes the
        // clicked reply's id, with its sender as target name, repId and drId, and the current
        // driver as sender.
        ReplyBean replyBean = new ReplyBean();
        replyBean.settId(bean.gettId());
        replyBean.setDytp(bean.getTp());
        replyBean.setId(replyId);
        replyBean.setrTp("2");
        replyBean.setfId(host.host.userSession.getLogonBean().getDriverID());
        replyBean.setfNm(host.host.userSession.getLogonBean().getDriverName());
        replyBean.setfReg(host.host.userSession.getLogonBean().getRegName());
        replyBean.setRepHitPerson(hitPerson);
        replyBean.setRepId(repId);
        replyBean.setDrId(repId);
        host.host.showReplyDialog(replyBean, 1);
    }
}
