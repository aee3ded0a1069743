/*
 * About page. It shows the installed version and shows a red dot when the stored new version code
 * is higher than the installed one. It also runs an update check through E6UpgradeInterface and
 * opens the contact picker for recommending. The loading dialog is created once in onCreate and
 * shown for each check. onDestroy dismisses the dialog and clears the upgrade listener.
 */
package com.beldalin.ttsldriver.person;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.beldalin.global.api.E6UpgradeInterface;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.DialogUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.TitleBarBuilder;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 关于我们：当前版本，检查更新
 */
public class E6ActivityAbout extends FinalActivity {
    @ViewInject(id = R.id.lay_top)
    LinearLayout lay_top;
    @ViewInject(id = R.id.tv_person_version)
    TextView versionText;
    @ViewInject(id = R.id.rl_check_update, click = "onCheckUpdate")
    LinearLayout checkUpdateLayout;
    @ViewInject(id = R.id.view_redpoint)
    View redpoint;
    @ViewInject(id = R.id.tv_recommend, click = "onRecommend")
    TextView recommendText;

    Dialog dialog;
    /**
     * UpgradeHandler is given this activity.
     */
    Handler mHandler = new UpgradeHandler(this);
    /**
     * Fixed check URL built from the base URL.
     */
    private final String checkVersionUrl = UrlBean.getBaseUrl() + "/AppV48/CheckVersion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActivityStack.getInstance().pushActivity(this);
        AnalyticsAgent.init(this);
        TitleBarBuilder builder = new TitleBarBuilder(this, "关于我们");
        lay_top.addView(builder.createView(), builder.createLayoutParams());
        versionText.setText("当前版本 V" + AppHelper.getVersionName(this));
        // The dot shows only on a strict increase: stored 12 against installed 11 shows it, and
        // equal codes leave it as the layout set it.
        if (new AppPreferences(this).getNewVersionCode() > AppHelper.getVersionCode(this)) {
            redpoint.setVisibility(View.VISIBLE);
        }
        dialog = DialogUtils.createLoadingDialog(this, "正在检查新版本...", true);
    }

    /** 检查更新：结果由 UpgradeResultListener 交给 mHandler */
    public void onCheckUpdate(View v) {
        // Without network: show a toast, return, and do not show the dialog or start a check.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error);
            return;
        }
        dialog.show();
        // The URL and listener are set before init is called, so init uses this URL and this
        // listener.
        E6UpgradeInterface.setUrlExamineUpdate(checkVersionUrl);
        E6UpgradeInterface.setUpgradeListener(new UpgradeResultListener(this));
        E6UpgradeInterface.init(getApplicationContext());
    }

    /** 从通讯录挑选好友推荐 */
    public void onRecommend(View v) {
        startActivity(new Intent(this, ConcatersListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("E6ActivityAbout");
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("E6ActivityAbout");
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener, which holds this activity, so no upgrade result is delivered to it
        // after destruction.
        E6UpgradeInterface.setUpgradeListener(null);
        DialogUtils.dismissDialog(dialog);
        ActivityStack.getInstance().removeActivity(this);
    }
}
