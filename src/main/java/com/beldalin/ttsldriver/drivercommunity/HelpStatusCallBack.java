/*
 * Handles the driver-help status reply for DriverHelpService. It records the check time and stores
 * the newest version code and name. It broadcasts at most one DRIVER_HELP_NEWINTER intent
 * describing what is new. It stops the service on success, parse failure and network failure
 * alike.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.content.Intent;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.StringUtils;
import com.android.util.TimeUtils;

class HelpStatusCallBack extends AjaxCallBack {

    final DriverHelpService service;

    HelpStatusCallBack(DriverHelpService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object t) {
        parseResponse((String) t);
    }

    public void parseResponse(String strResult) {
        super.onSuccess(strResult);
        // The time is saved before parsing, so it is updated even when the reply is malformed or
        // unsuccessful.
        service.userPrefs.setLastDynamicTime(
                TimeUtils.getCurrentTime());
        try {
            JSONObject jo_true = new JSONObject(strResult);
            // getString throws JSONException when "s" is absent. That skips everything below but
            // still reaches the finally block that stops the service.
            if ("1".equals(jo_true.getString("s"))) {
                // A missing code falls back to -1 and a missing name to an empty string.
                int verCde = jo_true.optInt("vc", -1);
                service.versionPrefs.setNewVersionCode(verCde);
                service.versionPrefs.setNewVersionName(jo_true.optString("vn", ""));
                // Counts are checked in a fixed order and only the first positive one is sent:
                // esct as type 1, topct as type 2, ict as type 3. Example: esct 0, topct 3 and ict
                // 5 send type "2" with newCount "3".
                if (jo_true.optInt("esct", 0) > 0) {
                    Intent intent = new Intent(
                            "com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER")
                            .putExtra("newCount", AppHelper.optJsonString(
                                            jo_true, "esct"))
                            .putExtra("type", "1");
                    service.sendBroadcast(intent);
                } else if (jo_true.optInt("topct", 0) > 0) {
                    Intent intent = new Intent(
                            "com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER")
                            .putExtra("newCount", AppHelper.optJsonString(
                                            jo_true, "topct"))
                            .putExtra("type", "2");
                    service.sendBroadcast(intent);
                } else if (jo_true.optInt("ict", 0) > 0) {
                    Intent intent = new Intent(
                            "com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER")
                            .putExtra("newCount", AppHelper.optJsonString(
                                            jo_true, "ict"))
                            .putExtra("type", "3");
                    service.sendBroadcast(intent);
                }
                else {
                    // Only when no count is positive does a missing head image URL produce a type
                    // 4 broadcast with newCount "1".
                    if (StringUtils.isEmptyOrNull(service.userPrefs.getLogonBean().getHeadUrl())) {
                        Intent intent = new Intent(
                                "com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER")
                                .putExtra("newCount", "1").putExtra("type",
                                        "4");
                        service.sendBroadcast(intent);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            //完成之后停止服务
            service.stopSelf();
        }

    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        // Stopping here as well means each request ends with the service stopped, whatever the
        // outcome.
        service.stopSelf();
    }

}
