/*
 * Fetches the current activity themes once and publishes them in three ways. The share template
 * lists go into a map on PubParamsApplication keyed by theme mid. The raw theme JSON is written to
 * a cache file, and then a broadcast signals the update. A status other than "1" does nothing, and
 * any parse or write error is swallowed, so the broadcast goes out only after every step has
 * succeeded.
 */
package com.beldalin.ttsldriver.drivercommunity.active;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.application.PubParamsApplication;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.ActiveBean;
import com.beldalin.ttsldriver.bean.ActiveShareBean;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.AppHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动主题：请求当前主题列表，存入 hdc_dynamic_active.json（司机乐园的主题格子读它），
 * 各主题的分享模板放进 PubParamsApplication 的分享表，然后广播 ACTIVE_THEME_COUNT
 */
public class ActiveThemeLoader {

    public static void requestThemes(Context context) {
        // The application context is captured so the callback does not hold the caller, which may
        // be an activity that is gone by the time the reply arrives.
        final Context appContext = context.getApplicationContext();
        new FinalHttp().post(UrlBean.getUrlPrex() + "/ActivityThemeList", RequestParamsFactory.createParams(context),
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = JSON.parseObject(result);
                            if (!"1".equals(json.getString("s"))) {
                                return;
                            }
                            String data = json.getString("da");
                            List<ActiveBean> themes = JSON.parseArray(data, ActiveBean.class);
                            Map<Integer, List<ActiveShareBean>> shareMap = new HashMap<>();
                            for (ActiveBean theme : themes) {
                                // Themes with no share list are left out of the map, and a later
                                // theme with the same mid replaces an earlier one.
                                if (theme.getTplist() != null) {
                                    shareMap.put(theme.getMid(), theme.getTplist());
                                }
                            }
                            PubParamsApplication.getInstance().setActiveShareMap(shareMap);
                            AppHelper.writeCacheFile(appContext, "hdc_dynamic_active.json", data);
                            appContext.sendBroadcast(new Intent("com.beldalin.ttsldriver.ACTIVE_THEME_COUNT"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
