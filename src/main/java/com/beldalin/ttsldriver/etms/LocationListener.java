/*
 * Baidu location callback for NewOrderActivity. Each received fix goes to a new LocationUploader
 * built on the activity. Any exception from building the uploader or uploading is printed and not
 * propagated.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

/**
     * 实现定位回调监听
     */
class LocationListener implements BDLocationListener {
	
	final NewOrderActivity activity;
	
	LocationListener(NewOrderActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Receive Location
        try{
        	LocationUploader uploader = new LocationUploader(activity);
			uploader.uploadLocation(bdLocation);
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
    
    @Override
    public void onReceivePoi(BDLocation arg0) {

    }
}
