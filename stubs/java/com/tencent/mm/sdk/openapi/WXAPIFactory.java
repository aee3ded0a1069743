/* Stands in for WeChat's WXAPIFactory (WeChat sharing SDK, not served by any registry): WeChat counts as
 * installed (and recent enough) only when the system property ttsl.wechat is "installed"; a request sent is
 * taken as delivered. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return "installed".equals(System.getProperty("ttsl.wechat"));
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return true;
            }
        };
    }
}
