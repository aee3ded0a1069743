/*
 * Receives location fixes started after a confirmed arrival and uploads each one through
 * LocationUploader, using the confirming callback's activity as the context.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

class ArriveConfirmLocationListener implements BDLocationListener
{

    final ArriveConfirmCallback parent;

    ArriveConfirmLocationListener(ArriveConfirmCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        // Any exception from building the uploader or from the upload is printed and swallowed, so
        // it never propagates into the location callback.
        try
        {
            LocationUploader locUtil = new LocationUploader(parent.activity);
            locUtil.uploadLocation(location);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePoi(BDLocation location)
    {
    }
}
