/*
 * Casts each download result to File and passes it to the base AjaxCallBack success handling;
 * failures go straight to the base class.
 */
package com.beldalin.ttsldriver.util;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

final class DownloadCallBack extends AjaxCallBack {
	@Override
	public void onSuccess(Object t) {
		notifySuccess((File) t);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
	}
	
	public void notifySuccess(File t){
		super.onSuccess(t);
	}
	
	
}
