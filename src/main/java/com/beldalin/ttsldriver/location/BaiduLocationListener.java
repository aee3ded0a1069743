/*
 * Receives Baidu location results and, depending on the result code, either has MyLocationService
 * save its cell cache and shut down, or uploads the fix and schedules the next one. It works only
 * through the shared service's state: the skipCellSave and requestPending flags, the stored
 * LocBean in userConfig, the city name in appConfig and a bd_time timestamp in locationPrefs.
 * Every result other than code 161, and any exception thrown while handling one, ends in
 * service.shutdown().
 */
package com.beldalin.ttsldriver.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.bean.LocBean;
import com.beldalin.ttsldriver.util.AppHelper;

public class BaiduLocationListener implements BDLocationListener {
    final MyLocationService service;

    public BaiduLocationListener(MyLocationService service) {
        this.service = service;
    }

    @Override
    public void onReceiveLocation(BDLocation paramBDLocation) {
        try {
            // A null result is logged with -999 passed where the location type normally goes, then
            // the cell cache is saved and the service stops.
            if (paramBDLocation == null) {
                LogReporter.sendLog(this.service.getApplicationContext(), 1, "BDLocation callback is null ||| " + AppHelper.buildLocationInfo(this.service.getApplicationContext(), -999));
                this.service.saveCellCache();
                this.service.shutdown();
            } else {
                // Set for every non-null result before its code is examined, so it is already true
                // when any branch below calls saveCellCache().
                this.service.skipCellSave = true;

                // Code 61 saves the cell cache and stops without uploading or rescheduling.
                if (paramBDLocation.getLocType() == 61) {
                    this.service.saveCellCache();
                    this.service.shutdown();
                } else if (paramBDLocation.getLocType() == 161) {
                    LocBean localLocBean = service.userConfig.getLocBean();
                    // Uses exact double equality against the stored strings. If those strings are
                    // null or not numeric, the parse throws and the catch block shuts the service
                    // down.
                    if ((Double.parseDouble(localLocBean.getLon()) == paramBDLocation.getLongitude()) && (Double.parseDouble(localLocBean.getLat()) == paramBDLocation.getLatitude())) {
                        long lastBdTm = service.locationPrefs.getLong("bd_time", 0);   //获取上次存的时间

                        // At the same position, a request is flagged only when at least 30 minutes
                        // (1,800,000 ms) have passed since bd_time. For example, a bd_time 10
                        // minutes old gives 600,000 ms, so requestPending stays false and bd_time
                        // is left unchanged. A missing bd_time reads as 0, so the first check
                        // always flags.
                        if (System.currentTimeMillis() - lastBdTm < 30 * 60 * 1000) //上次的时间距离现在不足30分钟
                            service.requestPending = false;                 //不需要
                        else {
                            service.requestPending = true;                  //否则更新时间，并需要定位
                            service.locationPrefs.edit().putLong("bd_time", System.currentTimeMillis()).commit();
                        }
                    } else {
                        // A changed position always flags a request and restarts the 30-minute
                        // window.
                        service.requestPending = true; //需要定位
                        service.locationPrefs.edit().putLong("bd_time", System.currentTimeMillis()).commit(); //更新上次时间
                    }

                    String str = paramBDLocation.getCity();
                    // The stored position and address are refreshed only when a city name came
                    // back, so without one the next comparison still uses the older LocBean. The
                    // city is stored with every "市" removed.
                    if ((str != null) && (!"".equals(str))) {
                        this.service.appConfig.setAppNowCityName(str.replaceAll("市", ""));
                        LocBean localLocBean1 = this.service.userConfig.getLocBean();

                        localLocBean1.setLon(String.valueOf(paramBDLocation.getLongitude()));
                        localLocBean1.setLat(String.valueOf(paramBDLocation.getLatitude()));
                        localLocBean1.setAdress(paramBDLocation.getAddrStr());
                        this.service.userConfig.setLocBean(localLocBean1);
                    }

                    // Uploads even when no city was returned.
                    this.service.uploadLocation(paramBDLocation);

                    // Code 161 is the only path that reschedules and leaves the service running;
                    // it passes interval argument 2.
                    LocationAlarmScheduler.scheduleLocationAlarmEvery(this.service, 2); //设置间隔定位时间
                } else if ((paramBDLocation.getLocType() == 63) || (paramBDLocation.getLocType() == 68)) {
                    this.service.saveCellCache();
                    LocationAlarmScheduler.scheduleLocationAlarmEvery(this.service, 4);
                    this.service.shutdown();
                } else {
                    // Any other code is reported with its location type before the cache is saved.
                    LogReporter.sendLog(this.service.getApplicationContext(), 1, AppHelper.buildLocationInfo(this.service.getApplicationContext(), paramBDLocation.getLocType()));
                    this.service.saveCellCache();
                    this.service.shutdown();
                }
            }
        } catch (Exception localException) {
            // Only shuts down; the cell cache is not saved on this path.
            this.service.shutdown();
        }
    }

    @Override
    public void onReceivePoi(BDLocation paramBDLocation) {
        if (paramBDLocation == null) {
            return;
        }
        StringBuffer localStringBuffer = new StringBuffer(256);
        localStringBuffer.append("Poi time : ");
        localStringBuffer.append(paramBDLocation.getTime());
        localStringBuffer.append("\nerror code : ");
        localStringBuffer.append(paramBDLocation.getLocType());
        localStringBuffer.append("\nlatitude : ");
        localStringBuffer.append(paramBDLocation.getLatitude());
        localStringBuffer.append("\nlontitude : ");
        localStringBuffer.append(paramBDLocation.getLongitude());
        localStringBuffer.append("\nradius : ");
        localStringBuffer.append(paramBDLocation.getRadius());
        if (paramBDLocation.getLocType() == 161) {
            localStringBuffer.append("\naddr : ");
            localStringBuffer.append(paramBDLocation.getAddrStr());
        }
        if (paramBDLocation.hasPoi())
            localStringBuffer.append("\nPoi:").append(paramBDLocation.getPoi());
        else
            localStringBuffer.append("noPoi information");
    }
}
