/*
 * Handles a tap on a post's praise area through a chain of checks. A registration name must exist,
 * the session token must differ from the fixed literal, the network must be available, and the
 * post must not be the driver's own. Each failed check shows its own prompt or toast. Only when
 * all checks pass does the tap start a transition on the row's plus-one text, with PraiseCallback
 * as the listener.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.anim.ViewTransition;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

class PraiseClickListener implements View.OnClickListener {
    final DriverCommunityAdapter host;
    final DriverCommunityBean bean;
    final FrameLayout praiseLayout;
    /**
     * This holds the row's plus-one text view, which is the view the transition animates.
     */
    final TextView praiseView;

    PraiseClickListener(DriverCommunityAdapter host, DriverCommunityBean bean, FrameLayout praiseLayout, TextView praiseView) {
        this.host = host;
        this.bean = bean;
        this.praiseLayout = praiseLayout;
        this.praiseView = praiseView;
    }

    @Override
    public void onClick(View v) {
        if (host.host.userSession.getLogonBean().getRegName().length() > 0) {
            if ("XXXXXXXXXXXXXXXX".equals(host.host.userSession.getLogonBean().getToken())) {
                AuthDialogs.showLoginPrompt(
                        host.host.activity,
                        1);
            } else {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.net_error);
                } else {
                    if (AppHelper.isCurrentDriver(host.host.activity, bean.getDrId())) {
                        ToastUtils.show(host.host.activity.getResources().getString(R.string.str_priseSelf));
                    } else {
                        // The praise area is disabled before the transition starts, so further
                        // taps are ignored. getView sets this state again from the post's isp on
                        // every bind.
                        praiseLayout.setEnabled(false);
                        ViewTransition trans = new ViewTransition(host.host.activity);
                        trans.attachView(praiseView);
                        trans.setListener(new PraiseCallback(this));
                        trans.show();
                    }
                }
            }
        } else {
            CarInfoPromptUtils.showCompleteCarInfoPrompt(host.host.activity);
        }
    }
}
