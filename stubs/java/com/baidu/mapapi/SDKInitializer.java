/* Stands in for Baidu map's SDKInitializer (a map renderer SDK, not served by any registry): nothing to set up. */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
