/* Stands in for Tencent QQ's Tencent entry point (QQ sharing SDK, not served by any registry): there is no QQ
 * here, so a share to QQ or Qzone is taken as done and reported to the listener with onComplete, on the main
 * looper; handleResultData has no QQ answer to pass on. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private void complete(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0).put("appid", appId);
                } catch (JSONException ignored) {
                }
                listener.onComplete(response);
            }
        });
    }
}
