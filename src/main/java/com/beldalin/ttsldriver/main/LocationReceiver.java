/*
 * Receives location fixes for the new-order fragment and uploads each one through a new
 * LocationUploader bound to the fragment's activity.
 */
package com.beldalin.ttsldriver.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

class LocationReceiver implements BDLocationListener {

    final NewOrderFragment owner;

    LocationReceiver(NewOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Upload errors are printed and swallowed, so a failed upload does not escape the location
        // callback.
        try {
            new LocationUploader(owner.activity).uploadLocation(location);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
