/*
 * Starts a reply to a theme from the community list. Drivers without a registered name get the
 * car-info prompt. Others get a ReplyBean from the current driver to the theme author, which is
 * handed to showReplyDialog with mode 1.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ReplyBean;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;

class ThemeReplyClickListener implements View.OnClickListener {

    final CommunityAdapter holder;
    final TextView replyView;
    final DriverCommunityBean themeBean;

    ThemeReplyClickListener(CommunityAdapter holder, TextView replyView, DriverCommunityBean themeBean) {
        this.holder = holder;
        this.replyView = replyView;
        this.themeBean = themeBean;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity.driverSession.getLogonBean().getRegName().length() > 0) {
            AppHelper.disableClickBriefly(replyView);
            ReplyBean bMain = new ReplyBean();
            bMain.settId(themeBean.gettId());
            bMain.setDytp(themeBean.getTp());
            // The theme id serves as both tId and id, and rTp is fixed at "1" for every reply made
            // here.
            bMain.setId(themeBean.gettId());
            bMain.setrTp("1");

            bMain.setfId(holder.activity.driverSession.getLogonBean().getDriverID());
            bMain.setfNm(holder.activity.driverSession.getLogonBean().getDriverName());
            bMain.setfReg(holder.activity.driverSession.getLogonBean().getRegName());

            // The hit person and DrId come from the theme bean, so the reply is addressed to the
            // theme's author.
            bMain.setRepHitPerson(themeBean.getDrNm());
            bMain.setDrId(themeBean.getDrId());
            holder.activity.showReplyDialog(bMain, 1);
        } else
            CarInfoPromptUtils.showCompleteCarInfoPrompt(holder.activity.activity);
    }

}
