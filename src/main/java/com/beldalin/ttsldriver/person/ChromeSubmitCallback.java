/*
 * Submit callback for a page dialog: confirming the held JsResult tells the waiting script the
 * user accepted, and the client is only stored.
 */
package com.beldalin.ttsldriver.person;

import android.webkit.JsResult;

import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ChromeSubmitCallback implements SubmitCallback {
	final MyWebChromeClient client;
	final JsResult result;

	ChromeSubmitCallback(MyWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onSubmitClick() {
		result.confirm();
	}

}
