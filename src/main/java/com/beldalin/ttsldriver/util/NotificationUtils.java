/*
 * Posts a status-bar notification that opens the caller's Intent when tapped, and cancels one by
 * the same id. Sound and vibration are added only when the matching AppPreferences switch is on.
 * cancelNotification uses the application context, so it needs no Context argument.
 */
package com.beldalin.ttsldriver.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.PubParamsApplication;

/**
 * 状态栏通知
 */
public class NotificationUtils {

    /**
     * 显示通知，点击打开 intent 指向的页面
     *
     * @param id 通知 id，同 id 的通知相互覆盖，cancelNotification 用它取消
     */
    public static void showNotification(Context context, String title, String content, int icon, Intent intent, int id) {
        // The id is also the request code, so each notification id keeps its own pending intent;
        // FLAG_UPDATE_CURRENT refreshes that intent's extras when an id is reused.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AppPreferences prefs = new AppPreferences(context);
        int defaults = 0;
        // Only the exact string "1" turns a flag on; null or any other value leaves it off.
        if ("1".equals(prefs.getHasSound())) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if ("1".equals(prefs.getHasVibrate())) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pi)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, notification);
    }

    public static void cancelNotification(int id) {
        NotificationManager nm = (NotificationManager) PubParamsApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }
}
