/*
 * Started service that runs a location request on each start. When a result arrives, it stores a
 * GPS or network fix in the current user's preferences, broadcasts to the screen named by the
 * start extra, and then stops itself. The extra is kept in a field, so a second start before the
 * result arrives changes which broadcast is sent.
 */
package com.beldalin.ttsldriver.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LocBean;

/**
 * 单次定位服务：定位一次，保存位置，再广播给发起的页面
 * （extra "type" 为 neworder/updateevent/showposition/callback/acceptgoods 时广播 com.beldalin.ttsldriver.&lt;type&gt;，否则 LOC_ONCE_OK）
 */
public class BDLocByOneService extends Service implements BDLocationListener {

    private String type;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves type empty, which selects the LOC_ONCE_OK
        // broadcast.
        type = intent == null ? null : intent.getStringExtra("type");
        LocationClientHelper locationHelper = new LocationClientHelper(this);
        // The helper has already registered itself to stop the client after a result, so this
        // service is a second listener on the same client.
        locationHelper.registerListener(this);
        locationHelper.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only GPS and network fixes are saved. Any other result type leaves the stored position
        // as it was but still sends the broadcast.
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            AppPreferences appConfig = new AppPreferences(this);
            // User-level preferences are keyed by the phone number stored in the app-wide
            // preferences.
            AppPreferences userConfig = new AppPreferences(this, appConfig.getPhoneNum());
            LocBean locBean = userConfig.getLocBean();
            locBean.setLon(String.valueOf(location.getLongitude()));
            locBean.setLat(String.valueOf(location.getLatitude()));
            locBean.setAdress(location.getAddrStr());
            userConfig.setLocBean(locBean);
            String city = location.getCity();
            if (!TextUtils.isEmpty(city)) {
                // Every "市" in the city name is removed, so "北京市" becomes "北京".
                appConfig.setAppNowCityName(city.replaceAll("市", ""));
            }
        }
        // 定位失败时页面用上次保存的位置
        sendBroadcast(new Intent(TextUtils.isEmpty(type) ? "com.beldalin.ttsldriver.LOC_ONCE_OK" : "com.beldalin.ttsldriver." + type));
        // The service stops after the first result it handles.
        stopSelf();
    }

    @Override
    public void onReceivePoi(BDLocation location) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
