/* Stands in for the usage-statistics agent (an outside analytics service, not served by any registry): the
 * screens report start, pause and resume; nothing is collected or sent. */
package com.analytics.agent;

import android.content.Context;

public final class AnalyticsAgent {

    private AnalyticsAgent() {
    }

    public static void init(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
