/*
 * Static entry points that start JPush for a user alias and stop it.
 */
package com.beldalin.ttsldriver.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class PushManager {

    public static void startPush(Context context, String alias) {
        PushSetup setup;
        // Resumes push, installs the notification builder, then sets the alias; any Exception is
        // logged and swallowed.
        try {
            setup = new PushSetup(context);
            setup.resumePush();
            setup.setNotificationBuilder();
            setup.setAlias(alias);
        } catch (Exception e) {
            Log.d("jpushError", e.toString());
            e.printStackTrace();
        }
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
    }
}
