/*
 * Shares a theme from the community list. Drivers without a registered name are asked to complete
 * their car info, and a token equal to the fixed literal brings up the login prompt. Otherwise the
 * share menu opens. When the theme has a matching share config, the share bean is first rewritten
 * from it.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.bean.ActiveShareBean;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;

class ShareThemeClickListener implements View.OnClickListener { // 分享主题点击监听

    final CommunityAdapter holder;
    final DriverCommunityBean themeBean;
    final ShareBean shareBean;

    ShareThemeClickListener(CommunityAdapter holder, DriverCommunityBean themeBean, ShareBean shareBean) {
        this.holder = holder;
        this.themeBean = themeBean;
        this.shareBean = shareBean;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity.driverSession.getLogonBean().getRegName().length() > 0) {
            if ("XXXXXXXXXXXXXXXX".equals(holder.activity.driverSession.getLogonBean().getToken()))
                AuthDialogs.showLoginPrompt(holder.activity.activity, 1);
            else {
                // A themeid of -1, or no matching config, leaves shareBean exactly as it came in.
                if (themeBean.getThemeid() != -1) {
                    ActiveShareBean shareCfgBean = AppHelper.pickShareBean(themeBean.getThemeid());
                    if (shareCfgBean != null) {
                        // Example: config id 7 and theme id 123 give the base URL followed by
                        // /Share/ShareTheme?tempid=7&themid=123.
                        String webUrl = UrlBean.getBaseUrl() + "/Share/ShareTheme?tempid="
                                + shareCfgBean.getId() + "&themid=" + themeBean.gettId();
                        shareBean.setWebUrl(webUrl);
                        // Every $drivername in the configured title and content is replaced with
                        // the theme author's name.
                        String title = shareCfgBean.getTit().replace("$drivername", themeBean.getDrNm());
                        String content = shareCfgBean.getCt().replace("$drivername", themeBean.getDrNm());
                        shareBean.setTitle(title);
                        shareBean.setContent(content);
                        shareBean.setImgUrl(shareCfgBean.getSlogo());
                    }
                }
                ShareMenuDialog.showShareMenu(holder.activity.activity, shareBean);
            }
        } else
            CarInfoPromptUtils.showCompleteCarInfoPrompt(holder.activity.activity);
    }

}
