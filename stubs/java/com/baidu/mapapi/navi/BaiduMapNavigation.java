/* Stands in for Baidu map's BaiduMapNavigation (a navigation SDK, not served by any registry): navigation
 * hands the route to the Baidu Map app, which is never installed here, so it always fails with
 * BaiduMapAppNotSupportNaviException; there is no app store to fetch the app from either. */
package com.baidu.mapapi.navi;

import android.content.Context;

public final class BaiduMapNavigation {

    private BaiduMapNavigation() {
    }

    public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("the Baidu Map app is not installed");
    }

    public static void getLatestBaiduMapApp(Context context) {
    }
}
