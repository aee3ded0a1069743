/*
 * Runnable that picks the screen after StartActivity: a non-blank ad URL in userPreferences opens
 * AdActivity and finishes the start screen; otherwise StartupRouter.routeFromStart takes over.
 */
package com.beldalin.ttsldriver.main;

import android.content.Intent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.logon.StartupRouter;
import com.beldalin.ttsldriver.util.LogUtils;
import com.beldalin.ttsldriver.util.StringUtils;

/**
 * 启动广告加载Runnable
 * 
 * 检查是否有广告图片
 * 有则显示广告页，否则交由启动路由处理
 */
class StartAdLauncher implements Runnable {

    final StartActivity activity;

    StartAdLauncher(StartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only logs the first-launch flag; routing does not depend on it.
        LogUtils.printOut("isfirst--->>", AppConfigStore.getInstance().isFirstInShurenquan() + "");

        if (!StringUtils.isBlank(activity.userPreferences.getAdUrl())) {
            // 有广告，显示广告页面
            Intent i = new Intent(activity.activity, AdActivity.class);
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.side_in_right, R.anim.empty_anim);
            // Finishing after the transition override removes the start screen from the back stack
            // once AdActivity opens.
            activity.finish();
        } else {
            // 无广告图片，交由启动路由处理
            StartupRouter.routeFromStart(activity);
        }
    }
}
