/* Stands in for JPush's BasicPushNotificationBuilder (a push service SDK, not served by any registry): the
 * look of the notifications the SDK would show; the stand-in shows none, so the settings are only held. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
