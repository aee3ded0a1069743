/*
 * Builds the common request parameters (device id, phone number, login token, version code and
 * brand type) in two forms: createParams for the afinal AjaxParams client and createFormParams as
 * xUtils form body parameters. Both methods read two preference stores: the shared store supplies
 * the phone number and brand, and a store opened under that phone number supplies the logon token.
 */
package com.beldalin.ttsldriver.application;

import android.content.Context;

import com.beldalin.ttsldriver.util.AppHelper;
import com.lidroid.xutils.http.RequestParams;

import net.tsz.afinal.http.AjaxParams;

/**
 * 请求公共参数：m 设备号，p 手机号，tk 令牌，vc 版本号，apptp 品牌类型
 */
public class RequestParamsFactory {

    public static AjaxParams createParams(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        // The token is read from the store named by the phone number from the shared store, so
        // each phone keeps its own login.
        AppPreferences userPrefs = new AppPreferences(context, prefs.getPhoneNum());
        AjaxParams params = new AjaxParams();
        params.put("m", AppHelper.getDeviceId(context));
        params.put("p", prefs.getPhoneNum());
        params.put("tk", userPrefs.getLogonBean().getToken());
        params.put("vc", String.valueOf(AppHelper.getVersionCode(context)));
        // The + "" turns the numeric brand type into a string value.
        params.put("apptp", prefs.getBrandType() + "");
        return params;
    }

    /**
     * Sends the same five keys as createParams as body parameters, so a key added to one form
     * should be added to the other.
     */
    public static RequestParams createFormParams(Context context) {
        AppPreferences prefs = new AppPreferences(context);
        AppPreferences userPrefs = new AppPreferences(context, prefs.getPhoneNum());
        RequestParams params = new RequestParams();
        params.addBodyParameter("m", AppHelper.getDeviceId(context));
        params.addBodyParameter("p", prefs.getPhoneNum());
        params.addBodyParameter("tk", userPrefs.getLogonBean().getToken());
        params.addBodyParameter("vc", String.valueOf(AppHelper.getVersionCode(context)));
        params.addBodyParameter("apptp", prefs.getBrandType() + "");
        return params;
    }
}
