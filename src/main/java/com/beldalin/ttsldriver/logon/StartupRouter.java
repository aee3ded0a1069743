/*
 * Chooses the first screen after launch from locally stored data. A missing phone number, the
 * stored token equal to a fixed value, or a missing token_info cache each send the user to the
 * start screen. Otherwise the cached profile is parsed and saved with the stored token, and driver
 * services start. The user then goes to the start screen if the account is frozen, to the waiting
 * screen when needed, or else to the main screen. The calling activity is finished on every path.
 */
package com.beldalin.ttsldriver.logon;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.main.SetWaitingActivty;
import com.beldalin.ttsldriver.util.FileUtils;
import com.beldalin.ttsldriver.util.StringUtils;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 跳转管理器：根据本地保存的登录信息决定启动后进入的页面
 */
public class StartupRouter {

    public static void routeFromStart(Activity activity) {
        String phone = new AppPreferences(activity).getPhoneNum();
        AppPreferences spf = new AppPreferences(activity, phone);
        String token = spf.getLogonBean().getToken();
        // Checked before the cache file is read, so a missing phone or that token skips the file
        // entirely.
        if (StringUtils.isEmptyOrNull(phone) || "XXXXXXXXXXXXXXXX".equals(token)) {
            Intent intent = new Intent(activity, SelStartActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        // 有token 跳过登录
        String infoStr = FileUtils.readFile(activity, "token_info");
        if (StringUtils.isEmptyOrNull(infoStr)) {
            Intent intent = new Intent(activity, SelStartActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        }


        try {
            JSONObject jsonObject = JSON.parseObject(infoStr);
            String s = jsonObject.getString("s");
            if ("1".equals(s)) {
                LogonBean bean = LogonApi.parseLogonBean(jsonObject.getJSONObject("da"));
                if (bean != null) {
                    bean.setToken(token);
                    spf.setLogonBean(bean);
                    // Services start before the audit check, so they run even when the account
                    // turns out to be frozen.
                    LogonStarter.startDriverServices(activity);

                    // Audit status "3" is treated as frozen and shows a toast before the start
                    // screen.
                    if ("3".equals(bean.getAuditStatus())) {
                        ToastUtils.show("您的账号已冻结");
                        Intent intent = new Intent(activity, SelStartActivity.class);
                        activity.startActivity(intent);
                    } else {
                        // Reads the flag that WaitStatusCallBack sets from the wait-status reply.
                        if (AppConfigStore.getInstance().isNeedJieHuo()) {
                            SetWaitingActivty.starMe(activity, "fromStart");
                        } else {
                            Intent intent = new Intent(activity, MainActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(activity, SelStartActivity.class);
                    activity.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, SelStartActivity.class);
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // Any parse or storage error falls back to the start screen.
            e.printStackTrace();
            Intent intent = new Intent(activity, SelStartActivity.class);
            activity.startActivity(intent);
        } finally {
            // Runs after every branch of the try, including the exception path.
            activity.finish();
        }
    }
}
