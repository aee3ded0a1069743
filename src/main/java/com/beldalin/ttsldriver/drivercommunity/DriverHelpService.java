/*
 * Runs one status check for the driver community each time the service is started. onStartCommand
 * reads the phone number from the default preferences and opens the preferences scoped to that
 * number. From there it takes the driver id and the last query time and posts them to the status
 * endpoint, with HelpStatusCallBack and this service handling the reply. Both exits return
 * START_NOT_STICKY, so the system does not recreate the service after killing it.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.application.RequestParamsFactory;
import com.beldalin.ttsldriver.bean.UrlBean;
import com.beldalin.ttsldriver.util.NetworkUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 司机乐园状态查询（一次）：新互动数、加精/置顶的帖子、新版本；
 * 结果由 HelpStatusCallBack 以 DRIVER_HELP_NEWINTER 广播，随后停止服务
 */
public class DriverHelpService extends Service {
    AppPreferences userPrefs;
    AppPreferences versionPrefs;
    private String statusUrl = UrlBean.getUrlPrex() + "/QueryDynamicStatus";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionPrefs = new AppPreferences(this);
        userPrefs = new AppPreferences(this, versionPrefs.getPhoneNum());
        // With no network the service stops at once and sends no request.
        if (!NetworkUtils.isNetworkAvailable()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        AjaxParams params = RequestParamsFactory.createParams(this);
        params.put("drId", userPrefs.getLogonBean().getDriverID());
        params.put("ltm", userPrefs.getLastDynamicTime());// 上次查询时间
        new FinalHttp().post(statusUrl, params, new HelpStatusCallBack(this));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
