/*
 * Posts a log entry to the server's SaveAppLog endpoint, with the common request parameters plus a
 * numeric type and the message text.
 */
package com.beldalin.ttsldriver.location;

import android.content.Context;

import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 向服务器上报日志：1 定位失败，2 设备信息
 */
public class LogReporter {

    /**
     * The URL prefix is read once, when the class is loaded.
     */
    private static final String LOG_URL = UrlBean.getUrlPrex() + "/SaveAppLog";

    public static void sendLog(Context context, int type, String content) {
        AjaxParams params = RequestParamsFactory.createParams(context);
        params.put("tp", String.valueOf(type));
        params.put("msg", content);
        // With no callback, the response and any failure are ignored.
        new FinalHttp().post(LOG_URL, params, null);
    }
}
