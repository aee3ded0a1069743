/*
 * Wraps JPush configuration for one Context: resuming push, registering a notification style, and
 * binding an alias whose failures retry through AliasCallback.
 */
package com.beldalin.ttsldriver.jpush;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.beldalin.ttsldriver.R;

public class PushSetup {

    private Context context;

    public PushSetup(Context context) {
        this.context = context;
    }

    public void resumePush() {
        JPushInterface.resumePush(context.getApplicationContext());
    }

    public void setNotificationBuilder() {
        // Registered under builder id 1: notifications auto-cancel when tapped, play the default
        // sound and use the notice icon.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.notice;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public void setAlias(final String alias) {
        // Each call creates a new AliasCallback holding this setup, so a failed attempt retries
        // itself a second later.
        JPushInterface.setAlias(context, alias, new AliasCallback(this, alias));
    }
}
