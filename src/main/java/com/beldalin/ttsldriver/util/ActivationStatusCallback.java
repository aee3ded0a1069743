/*
 * Handles the asynchronous reply of the wait-to-load status request that
 * AppHelper.requestWaitLoadStatus sends. When the reply's "s" is 1, its status code is turned into
 * two flags on the AppConfigStore singleton, and a broadcast then tells listeners to refresh.
 * Parse errors are printed and change nothing.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;

import com.beldalin.ttsldriver.application.AppConfigStore;

final class ActivationStatusCallback extends AjaxCallBack {
    final Activity activity;

    ActivationStatusCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String s = (String) t;
        handleStatusResponse(s);

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }

    public void handleStatusResponse(String s) {
        super.onSuccess(s);
        try {
            JSONObject json = JSON.parseObject(s);
            // A missing "s" key yields null, and unboxing it here throws into the catch, so no
            // flag changes and no broadcast is sent.
            if (json.getInteger("s") == 1) {
                int status = json.getInteger("status");
                // Only status 0 sets the status flag to 1. Statuses 1 and 2 set both flags to 0
                // and false, and any other value, such as 3, sets the status to 0 and needJieHuo
                // to true.
                if(status==0){
                    AppConfigStore.getInstance().setJiehuoStatus(1);
                    AppConfigStore.getInstance().setNeedJieHuo(false);
                }else if(status ==2){
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(false);
                }else if(status ==1){
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(false);
                }else {
                    AppConfigStore.getInstance().setJiehuoStatus(0);
                    AppConfigStore.getInstance().setNeedJieHuo(true);
                }
                activity.sendBroadcast(new Intent("com.beldalin.ttsldriver.refreshJiehuoStatus"));
            } else if (json.getInteger("s") == 2) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
