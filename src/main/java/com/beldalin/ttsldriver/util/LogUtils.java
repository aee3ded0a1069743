/*
 * Thin wrappers over android.util.Log at debug, verbose, info and error levels; String.valueOf
 * turns any message, including null, into text.
 */
package com.beldalin.ttsldriver.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void printOut(String tag, Object msg) {
        // printOut writes to the debug log, not to standard output.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    // 以上下文的类名为标签
    public static void logContextInfo(Context context, Object msg) {
        Log.i(context.getClass().getSimpleName(), String.valueOf(msg));
    }
}
