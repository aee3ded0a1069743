/*
 * Receives a location fix and hands it to a new LocationUploader built on the activity of the
 * SubmitEventCallback that created this listener. Any exception from the upload is printed and
 * goes no further.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

class LocationCallback
        implements BDLocationListener
{

    LocationCallback(SubmitEventCallback submiteventcallback)
    {
        outerCallback = submiteventcallback;
    }

    @Override
    public void  onReceiveLocation(BDLocation bdlocation)
    {
        try {
            (new LocationUploader(outerCallback.activity)).uploadLocation(bdlocation);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public void  onReceivePoi(BDLocation bdlocation)
    {
    }

    /**
     * Source of the activity used to build the uploader.
     */
    final SubmitEventCallback outerCallback;
}
