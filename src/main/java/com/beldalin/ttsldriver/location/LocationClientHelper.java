/*
 * Wraps one Baidu LocationClient set up for a single fix with an address, in bd09ll coordinates,
 * with GPS allowed. The helper listens itself and stops the client after each result. Callers add
 * their own listener with registerListener and then call start, and may call stop earlier.
 */
package com.beldalin.ttsldriver.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位客户端：按统一参数（百度经纬度、带地址）定位一次，结果交给注册的监听者后停止
 */
public class LocationClientHelper implements BDLocationListener {

    private final LocationClient locationClient;

    public LocationClientHelper(Context context) {
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 百度经纬度坐标
        option.setServiceName("com.beldalin.ttsldriver");
        option.setAddrType("all");// 返回地址信息
        option.setIsNeedAddress(true);
        option.setScanSpan(0);// 只定位一次
        option.setOpenGps(true);
        option.disableCache(true);
        option.setTimeOut(10000);
        locationClient.setLocOption(option);
        // Registered in the constructor, so the stop-after-result listener is in place before any
        // caller's listener.
        locationClient.registerLocationListener(this);
    }

    public void start() {
        locationClient.start();
    }

    /**
     * Adds another receiver of the client's results alongside the helper itself; nothing here
     * unregisters it.
     */
    public void registerListener(BDLocationListener listener) {
        locationClient.registerLocationListener(listener);
    }

    public void stop() {
        locationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // 得到一次结果后停止定位
        locationClient.stop();
    }

    @Override
    public void onReceivePoi(BDLocation location) {
    }
}
