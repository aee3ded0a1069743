/*
 * Takes each Baidu location result and passes it to LocationUploader, using the callback's
 * activity as context.
 */
package com.beldalin.ttsldriver.etms;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldalin.ttsldriver.util.LocationUploader;

/** 送达成功后定位，并上传位置 */
class BaiduLocationListener implements BDLocationListener {
	final AcceptGoodsCallback callback;

	BaiduLocationListener(AcceptGoodsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// An exception from the upload is printed and does not propagate out of the location
		// callback.
		try {
			new LocationUploader(callback.activity).uploadLocation(location);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
