/*
 * Sends each location fix received after sign-off to a LocationUploader built on the sign-off
 * activity. Any exception is printed and swallowed, so it does not propagate back into the
 * location client. POI callbacks are ignored.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

class SignLocationListener implements BDLocationListener {
	final SignCallback signCallback;
	SignLocationListener(SignCallback signCallback){
		this.signCallback=signCallback;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		try {
			LocationUploader uploader=new LocationUploader(this.signCallback.activity);
			uploader.uploadLocation(location);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onReceivePoi(BDLocation arg0) {

	}
}
