/*
 * Uploads each location fix that the Baidu location client delivers, through a LocationUploader
 * built with the receipt screen reached via the submit callback. Any exception from the upload is
 * printed and dropped, and POI callbacks are ignored.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

class LocationReceiveListener implements BDLocationListener {

    final CallBackSubmitCallback callback;

    LocationReceiveListener(CallBackSubmitCallback callBackSubmitCallback) {
        callback = callBackSubmitCallback;
    }

    public void onReceiveLocation(BDLocation paramBDLocation) {
        try {
            new LocationUploader(callback.activity).uploadLocation(paramBDLocation);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public void onReceivePoi(BDLocation paramBDLocation) {
    }
}
