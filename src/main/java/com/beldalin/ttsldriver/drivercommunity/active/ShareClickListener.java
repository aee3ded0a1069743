/*
 * Shares one post. If the logon token equals the fixed constant, it shows the login prompt.
 * Otherwise it looks up a share template for the activity's mid and, if one exists, rewrites the
 * row's ShareBean before showing the share menu. Without a template, the bean prepared in getView
 * is shared as built.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.view.View;

import com.beldalin.ttsldriver.bean.ActiveShareBean;
import com.beldalin.ttsldriver.bean.ShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.dialog.ShareMenuDialog;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.AppHelper;

import java.util.Map;

class ShareClickListener implements View.OnClickListener {
    final DynamicActiveAdapter adapter;
    final Map item;
    final ShareBean shareBean;

    ShareClickListener(DynamicActiveAdapter adapter, Map item, ShareBean shareBean) {
        this.adapter = adapter;
        this.item = item;
        this.shareBean = shareBean;
    }

    @Override
    public void onClick(View v) {
        if ("XXXXXXXXXXXXXXXX".equals(adapter.activity.uspf_telphone.getLogonBean().getToken())) {
            AuthDialogs.showLoginPrompt(adapter.hostActivity, 1);
        } else {
            // A found template replaces the link with a ShareTheme URL built from the template id
            // and the post's tId. It also fills $drivername in the title and content with the
            // author's name and uses the template logo as the image, changing the bean in place.
            ActiveShareBean shareCache = AppHelper.pickShareBean(adapter.activity.mid);
            if (shareCache != null) {
                String shareUrl = UrlBean.getBaseUrl() + "/Share/ShareTheme?tempid=" + shareCache.getId() + "&themid=" + (String) item.get("tId");
                shareBean.setWebUrl(shareUrl);
                String title = shareCache.getTit().replace("$drivername", (CharSequence) item.get("driverName"));
                String content = shareCache.getCt().replace("$drivername", (CharSequence) item.get("driverName"));
                shareBean.setTitle(title);
                shareBean.setContent(content);
                shareBean.setImgUrl(shareCache.getSlogo());
            }
            ShareMenuDialog.showShareMenu(adapter.activity.mContext, shareBean);
        }
    }
}
