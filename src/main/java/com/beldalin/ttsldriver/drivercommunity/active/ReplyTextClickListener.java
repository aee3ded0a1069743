/*
 * Opens the reply input for an answer to an existing reply. The bean carries the post's tId and
 * type, the reply's rkId as id, rTp "2", the logged-on driver as sender, and the reply author's
 * name. targetId, which the adapter fills with the reply's fId, is written to both RepId and DrId.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;

import com.beldalin.ttsldriver.bean.ReplyBean;

import java.util.Map;

class ReplyTextClickListener implements View.OnClickListener {
    final DynamicActiveAdapter adapter;
    final Map item;
    final String replyId;
    final String hitPerson;
    final String targetId;

    ReplyTextClickListener(DynamicActiveAdapter adapter, Map item, String replyId, String hitPerson, String targetId) {
        this.adapter = adapter;
        this.item = item;
        this.replyId = replyId;
        this.hitPerson = hitPerson;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        ReplyBean replyBean = new ReplyBean();
        replyBean.settId((String) item.get("tId"));
        replyBean.setDytp((String) item.get("type"));
        replyBean.setId(replyId);
        replyBean.setrTp("2");
        replyBean.setfId(adapter.activity.uspf_telphone.getLogonBean().getDriverID());
        replyBean.setfNm(adapter.activity.uspf_telphone.getLogonBean().getDriverName());
        replyBean.setfReg(adapter.activity.uspf_telphone.getLogonBean().getRegName());
        replyBean.setRepHitPerson(hitPerson);
        replyBean.setRepId(targetId);
        replyBean.setDrId(targetId);
        adapter.activity.showSoftInput(replyBean);
    }
}
