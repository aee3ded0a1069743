/* Stands in for the thread helper of Tencent's open SDK (not served by any registry): its handler on the main
 * looper, on which the callers post the QQ share calls. */
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadManager {

    private ThreadManager() {
    }

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
