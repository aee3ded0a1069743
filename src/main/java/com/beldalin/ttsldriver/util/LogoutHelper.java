/*
 * Finishes every activity tracked by ActivityStack, then also finishes the given context when it
 * is an Activity.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.Context;

/**
 * 退出应用：关闭所有页面（不清除登录信息，清除见 AppHelper.logout）
 */
public class LogoutHelper {

    public static void logout(Context context) {
        ActivityStack.getInstance().finishAll();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
