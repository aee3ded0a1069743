/*
 * Shows one blocking dialog when a server reply reports an account-status problem, after stopping
 * push, cancelling notification 9999 and stopping CurrentPayBillService. An authStatus of "3"
 * leads to the frozen-account dialog, whose buttons call the hotline or log out. Any other value,
 * including null, takes the signed-in-elsewhere branch: it also wipes cached files, the per-phone
 * preferences and the saved password, then offers a password reset or a fresh logon. The
 * application-wide showing flag is set here and cleared by the button listeners, and currentDialog
 * is the shared handle those listeners dismiss.
 */
package com.beldalin.ttsldriver.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.jpush.PushManager;
import com.beldalin.ttsldriver.main.CurrentPayBillService;
import com.beldalin.ttsldriver.util.AppHelper;

public class AuthDialogHelper {
    /**
     * Overwritten on each handled status and read by the listeners when a button is pressed, so it
     * holds only the latest dialog.
     */
    static MessageDialog currentDialog = null;

    /**
     * 账号被冻结或在别的手机上登录了
     */
    public synchronized static void handleAuthStatus(Activity activity,String authStatus) {
        // A finishing activity cannot host the dialog, so the call returns without touching the
        // showing flag.
        if (activity == null || activity.isFinishing())
            return;
        if (!TextUtils.isEmpty(authStatus) && "3".equals(authStatus)) {
            // The flag is checked and set inside this synchronized static method, so two
            // concurrent callers cannot both get past it.
            if (((PubParamsApplication)activity.getApplication()).isAuthDialogShowing()) {
                return;
            } else {
                ((PubParamsApplication)activity.getApplication()).setAuthDialogShowing(true);
            }

            // 关闭推送服务
            PushManager.stopPush(activity);

            NotificationManager manager = (NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(9999);
            activity.stopService(new Intent(activity, CurrentPayBillService.class));
            currentDialog = new MessageDialog(activity, "账号冻结", "你的账号已被冻结，如有疑问请联系"
                    + activity.getResources().getString(R.string.use_name) + "客服了解具体原因", "联系客服", "退出"
                    );

            currentDialog.setCancelable(false);
            // With cancelable false, back and outside taps are blocked. With dismissable false,
            // MessageDialog.dismiss does nothing, so the frozen dialog stays up even when a
            // listener calls dismiss.
            currentDialog.setDismissable(false);
            currentDialog.show();
            //注册提交回调
            currentDialog.setSubmitCallback(new HotlineCallListener(activity));
            //注册取消回调
            currentDialog.setCancelCallback(new LogoutCancelListener(activity));
        } else {
            if (((PubParamsApplication)activity.getApplication()).isAuthDialogShowing()) {
                return;
            } else {
                ((PubParamsApplication)activity.getApplication()).setAuthDialogShowing(true);
            }

            AppPreferences userPrefs=new AppPreferences(activity);
            // Preferences keyed by the saved phone number hold that user's settings, while
            // userPrefs is the shared store that keeps the password.
            AppPreferences prefs = new AppPreferences(activity, userPrefs.getPhoneNum());
            AppHelper.clearCacheFiles(activity);
            // 清除这个手机号对应的用户配置信息
            prefs.clearUserPrefs();

            // 清除用户登录密码
            userPrefs.setPwd("");

            // 关闭推送服务
            PushManager.stopPush(activity);

            NotificationManager manager = (NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(9999);
            activity.stopService(new Intent(activity, CurrentPayBillService.class));


            currentDialog = new MessageDialog(activity, "登录失效",
                    "你的账号在另一台手机上登录，如非本人操作，则登录密码可能已经泄露，建议你修改密码",
                    "修改密码", "重新登录");
            // Dismissable stays at its default true here, so the reset and logon listeners can
            // close this dialog.
            currentDialog.setCancelable(false);
            currentDialog.show();
            //设置提交回调
            currentDialog.setSubmitCallback(new FindPwdSubmitListener(activity));
            //设置取消回调
            currentDialog.setCancelCallback(new LogonCancelListener(activity));
        }
    }


}
