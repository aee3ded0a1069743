/*
 * Background service that runs a location request on each start through one reused
 * LocationClientHelper, with this package's BaiduLocationListener attached. The skipCellSave and
 * requestPending flags and the package-level methods saveCellCache, uploadLocation and shutdown
 * are left for that listener to use; nothing in this class calls those methods. Preferences are
 * loaded once in onCreate, before any start.
 */
package com.beldalin.ttsldriver.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.location.BDLocation;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.util.LocationUploader;

/**
 * 后台定位服务：每次启动（由 LocationAlarmScheduler 定时启动）定位一次，位置变了或距上次超过30分钟就上传
 */
public class MyLocationService extends Service {

    /**
     * App-wide preferences; the user-level ones below are keyed by the phone number they store.
     */
    AppPreferences appConfig;
    AppPreferences userConfig;
    SharedPreferences locationPrefs;
    /**
     * 本次已收到百度定位结果，不再记基站信息
     */
    boolean skipCellSave;
    /**
     * 本次位置需要上传
     */
    boolean requestPending;

    private LocationClientHelper locationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        appConfig = new AppPreferences(this);
        userConfig = new AppPreferences(this, appConfig.getPhoneNum());
        // Private preferences file "location_info" that holds the last cell snapshot.
        locationPrefs = getSharedPreferences("location_info", Context.MODE_PRIVATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reset on every start, so each new cycle may save cell data again.
        skipCellSave = false;
        // The helper and its listener are made once per service instance. Later starts only
        // restart the same client, so the listener is not registered twice.
        if (locationHelper == null) {
            locationHelper = new LocationClientHelper(this);
            locationHelper.registerListener(new BaiduLocationListener(this));
        }
        locationHelper.start();
        return START_NOT_STICKY;
    }

    /**
     * 百度没有给出位置时，记下当前基站和时间
     */
    void saveCellCache() {
        if (skipCellSave) {
            return;
        }
        try {
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            SharedPreferences.Editor editor = locationPrefs.edit();
            editor.putString("cell_oper", manager.getNetworkOperator());
            CellLocation cell = manager.getCellLocation();
            // Cell id and area code are written only for GSM cells. Other cell types store just
            // the operator and the time.
            if (cell instanceof GsmCellLocation) {
                editor.putInt("cell_cid", ((GsmCellLocation) cell).getCid());
                editor.putInt("cell_lac", ((GsmCellLocation) cell).getLac());
            }
            // commit writes the whole edit synchronously, including the operator and cell fields
            // set above.
            editor.putLong("cell_time", System.currentTimeMillis()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void uploadLocation(BDLocation location) {
        // Uploads only when requestPending is set; otherwise the location is dropped.
        if (requestPending) {
            new LocationUploader(this).uploadLocation(location);
        }
    }

    void shutdown() {
        if (locationHelper != null) {
            // Stops locating before the service stops itself.
            locationHelper.stop();
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also stops the client when the service is destroyed without going through shutdown.
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
