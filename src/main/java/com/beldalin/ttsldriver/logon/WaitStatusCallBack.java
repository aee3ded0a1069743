/*
 * Final step of login, handling the wait-status reply requested by InfoByTokenCallBack. When "s"
 * is 1, it maps "status" onto the shared AppConfigStore flags and logs device info. For audit
 * status "3" it clears the saved password and shows the audit dialog. Otherwise it starts driver
 * services and opens the waiting or main screen, then closes the logon activity and every stacked
 * activity. Other replies and network failures leave the logon screen as it is, with no message.
 */
package com.beldalin.ttsldriver.logon;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.dialog.AuthDialogHelper;
import com.beldalin.ttsldriver.location.LogReporter;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.main.SetWaitingActivty;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogUtils;

import net.tsz.afinal.http.AjaxCallBack;

class WaitStatusCallBack extends AjaxCallBack {

    final InfoByTokenCallBack parent;
    final LogonBean bean;
    /**
     * Unkeyed preferences from InfoByTokenCallBack; only the saved password is written through
     * them.
     */
    final AppPreferences store;

    WaitStatusCallBack(InfoByTokenCallBack parent, LogonBean bean, AppPreferences store) {
        this.parent = parent;
        this.bean = bean;
        this.store = store;
    }

    @Override
    public void onSuccess(Object o) {
        handleWaitStatusResponse((String) o);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
    }

    public void handleWaitStatusResponse(String t) {
        super.onSuccess(t);
        try {

            LogUtils.printOut("是否弹出待货-->>", t);
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(t);
            // getInteger returns an Integer, so a missing "s" unboxes into a NullPointerException
            // that the catch below swallows.
            if (json.getInteger("s") == 1) {

                int status = json.getInteger("status");
                // Statuses 0, 1 and 2 all clear the need for the waiting screen. Only status 0
                // sets jiehuo status to 1; 1 and 2 set it to 0.
                if (status == 0) {
                    AppConfigStore.getInstance().setJiehuoStatus(1);
                    AppConfigStore.getInstance().setNeedJieHuo(false);

                } else if (status == 2) {
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(false);

                } else if (status == 1) {
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(false);

                } else {

                    // Any other status, for example 5, sets jiehuo status 0 and requires the
                    // waiting screen.
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(true);

                }

                LogReporter.sendLog(parent.activity.activity, 2, AppHelper.buildDeviceInfo(parent.activity.activity)); // 设备信息
                if ("3".equals(bean.getAuditStatus())) {

                    store.setPwd("");

                    AuthDialogHelper.handleAuthStatus(parent.activity.activity, "3");
                } else {

                    LogonStarter.startDriverServices(parent.activity.activity.getApplicationContext()); // 启动核心服务

                    // Reads the flag set just above: status 0, 1 or 2 leads to MainActivity, and
                    // any other status to the waiting screen.
                    if (AppConfigStore.getInstance().isNeedJieHuo()) {
                        SetWaitingActivty.starMe(parent.activity.activity, "fromStart");

                    } else {

                        parent.activity.activity.startActivity(new Intent(parent.activity.activity, MainActivity.class));
                        parent.activity.activity.overridePendingTransition(R.anim.side_in_right, R.anim.empty_anim);
                    }

                    // Finishes the logon activity, then every activity tracked by ActivityStack.
                    parent.activity.activity.finish();
                    ActivityStack.getInstance().finishAll();
                }

            } else if (json.getInteger("s") == 2) {
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
