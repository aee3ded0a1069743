/*
 * Handles the server reply to a location upload: it logs the response text and reads its "s"
 * field, silently ignoring replies that are not valid JSON.
 */
package com.beldalin.ttsldriver.util;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LocationUploadCallback extends AjaxCallBack {
	final LocationUploader uploader;

	LocationUploadCallback(LocationUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
	}

	@Override
	public void onSuccess(Object t) {
		// The response is expected to arrive as a String; the cast fails for any other type.
		handleResponse((String) t);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		LogUtils.printOut("位置数据呵呵-->>", response);
		try {
			JSONObject dataJson = new JSONObject(response);
			if (dataJson.has("s")) {
				dataJson.getString("s").equals("1");
			}
		} catch (JSONException e) {

		}
	}

}
