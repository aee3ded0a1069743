/*
 * Opens the reply input for a comment on one feed post. A click briefly disables the tapped view
 * and fills a ReplyBean from the post's map and the logged-on driver's details, then hands the
 * bean to the activity's showSoftInput. Both tId and id are set to the post's tId, and rTp is "1";
 * ReplyTextClickListener instead uses "2" and a reply's own id.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.util.AppHelper;

import java.util.Map;

class CommentClickListener implements View.OnClickListener {
    final DynamicActiveAdapter adapter;
    final TextView view;
    final Map item;

    CommentClickListener(DynamicActiveAdapter adapter, TextView view, Map item) {
        this.adapter = adapter;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppHelper.disableClickBriefly(view);
        ReplyBean replyBean = new ReplyBean();
        replyBean.settId((String) item.get("tId"));
        replyBean.setDytp((String) item.get("type"));
        replyBean.setId((String) item.get("tId"));
        replyBean.setrTp("1");
        // Sender fields come from the logged-on driver, while RepHitPerson and DrId name the
        // post's author from the map.
        replyBean.setfId(adapter.activity.uspf_telphone.getLogonBean().getDriverID());
        replyBean.setfNm(adapter.activity.uspf_telphone.getLogonBean().getDriverName());
        replyBean.setfReg(adapter.activity.uspf_telphone.getLogonBean().getRegName());
        replyBean.setRepHitPerson((String) item.get("driverName"));
        replyBean.setDrId((String) item.get("driverID"));
        adapter.activity.showSoftInput(replyBean);
    }
}
