/*
 * Opens the share menu for a post once the driver has a registration name and a session token that
 * differs from the fixed literal. Drivers failing those checks get the car-info or login prompt
 * instead. When the post's theme id is not -1 and a theme share entry is found, that entry
 * replaces the link, title, content and image in the ShareBean that getView prepared.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;

import com.beldalin.ttsldriver.bean.ActiveShareBean;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;

class ShareClickListener implements View.OnClickListener {
    final DriverCommunityAdapter host;
    final DriverCommunityBean bean;
    final ShareBean shareBean;

    ShareClickListener(DriverCommunityAdapter host, DriverCommunityBean bean, ShareBean shareBean) {
        this.host = host;
        this.bean = bean;
        this.shareBean = shareBean;
    }

    @Override
    public void onClick(View v) {
        if (host.host.userSession.getLogonBean().getRegName().length() > 0) {
            if ("XXXXXXXXXXXXXXXX".equals(host.host.userSession.getLogonBean().getToken())) {
                AuthDialogs.showLoginPrompt(
                        host.host.activity,
                        1);
            } else {
                // With themeid -1, or with no entry found, the share keeps the defaults set in
                // getView.
                if (bean.getThemeid() != -1) {
                    ActiveShareBean shareBean1 = AppHelper.pickShareBean(bean.getThemeid());


                    if (shareBean1 != null) {
                        // The theme link is the base url plus the entry's id as tempid and the
                        // post's tId as themid, for example tempid=4&themid=12.
                        String webUrl = UrlBean.getBaseUrl()+"/Share/ShareTheme?tempid="+shareBean1.getId()+"&themid="+bean.gettId();
                        // These setters write into the ShareBean built for this row in getView, so
                        // the changes stay for later taps until the row is bound again.
                        shareBean.setWebUrl(webUrl);
                        // replace substitutes every occurrence of the placeholder and returns a
                        // new string, leaving the entry's own title unchanged.
                        String title = shareBean1.getTit().replace("$drivername", bean.getDrNm());//title里面增加司机姓名

                        String content = shareBean1.getCt().replace("$drivername", bean.getDrNm());//content里面增加司机姓名
                        shareBean.setTitle(title);
                        shareBean.setContent(content);
                        shareBean.setImgUrl(shareBean1.getSlogo());
                    }
                }
                ShareMenuDialog.showShareMenu(
                        host.host.activity, shareBean);
            }
        } else {
            CarInfoPromptUtils.showCompleteCarInfoPrompt(host.host.activity);
        }
    }
}
