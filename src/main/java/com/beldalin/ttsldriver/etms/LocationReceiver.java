package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

/** Refusal submit location receiver, uploads the received location via LocationUploader. */
class LocationReceiver implements BDLocationListener {
    final RefuseSignCallback callback;

    LocationReceiver(RefuseSignCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation locData) {
        try {
            LocationUploader uploader = new LocationUploader(callback.activity);
            uploader.uploadLocation(locData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePoi(BDLocation arg0) {
    }

}
